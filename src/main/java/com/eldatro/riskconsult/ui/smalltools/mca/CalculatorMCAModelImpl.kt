/*
 * Turns gestational age and a measured MCA-PSV into a median, a MoM ratio and a verdict, all
 * delivered synchronously to the observer.
 */
package com.eldatro.riskconsult.ui.smalltools.mca

import com.eldatro.riskconsult.entity.commont.MCAResultBeen
import io.reactivex.Observable
import io.reactivex.Observer
import kotlin.math.exp

class CalculatorMCAModelImpl : CalculatorMCAContract.Model {

    /** Mari 2000：中位数 = e^(2.31 + 0.046 × 孕周)，MoM ≥ 1.5 提示中重度贫血，≥ 1.29 提示轻度贫血 */
    override fun calculateMca(observer: Observer<MCAResultBeen>, mcaGesWeek: Int, mcaGesDay: Int, mcaValue: Float) {
        // Days are divided by 7.0 so they add a fraction of a week. At 30+0 weeks the median is
        // about 40.0 cm/s.
        val median = exp(2.31 + 0.046 * (mcaGesWeek + mcaGesDay / 7.0)).toFloat()
        val mom = mcaValue / median
        // A reading of 52 cm/s at that age gives a MoM of about 1.30, just over 1.29, so mild
        // anemia is reported.
        val result = when { mom >= 1.5f -> "提示胎儿中重度贫血"; mom >= 1.29f -> "提示胎儿轻度贫血"; else -> "未提示胎儿贫血" }
        Observable.just(MCAResultBeen(median, mom, result)).subscribe(observer)
    }
}
