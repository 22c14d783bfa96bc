/*
 * Derives the interval, doubling time and 48-hour rise from two timed HCG values, assuming
 * exponential growth, and delivers the result synchronously to the observer.
 */
package com.eldatro.riskconsult.ui.smalltools.hcg

import com.eldatro.riskconsult.entity.commont.HCGResultBeen
import io.reactivex.Observable
import io.reactivex.Observer
import java.util.Date
import kotlin.math.ln
import kotlin.math.pow

class CalculatorHCGModelImpl : CalculatorHCGContract.Model {

    /**
     * 指数增长公式：倍增时间 = Δt × ln2 / ln(hCG2 / hCG1)，48小时升幅 = (hCG2 / hCG1)^(48 / Δt小时) − 1
     * （Barnhart 2004：正常宫内妊娠 48 小时最低升幅 53%）
     */
    override fun calculateHcg(observer: Observer<HCGResultBeen>, firstDate: Date, firstValue: Double, secondDate: Date, secondValue: Double) {
        val hours = (secondDate.time - firstDate.time) / 3_600_000.0
        val ratio = secondValue / firstValue
        // Example: 1000 then 2000 measured 48 hours apart gives 2 days, a doubling time of 48
        // hours and a rise of 100%. A ratio of 1 or less gives a doubling time of 0.
        val result = HCGResultBeen(hours / 24, if (ratio > 1) hours * ln(2.0) / ln(ratio) else 0.0, (ratio.pow(48 / hours) - 1) * 100)
        Observable.just(result).subscribe(observer)
    }
}
