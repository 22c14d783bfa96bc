/*
 * Computes the estimated average glucose from an HbA1c percentage and delivers the result
 * synchronously to the observer.
 */
package com.eldatro.riskconsult.ui.smalltools.hba1c

import com.eldatro.riskconsult.entity.commont.HbA1cResultBeen
import io.reactivex.Observable
import io.reactivex.Observer

class CalculatorHbA1cModelImpl : CalculatorHbA1cContract.Model {

    /** ADAG 公式（Nathan 2008）：eAG(mg/dL) = 28.7 × HbA1c − 46.7，eAG(mmol/L) = 1.59 × HbA1c − 2.59 */
    override fun calculateHbA1c(observer: Observer<HbA1cResultBeen>, value: Float) {
        // Example: an HbA1c of 7 gives 154.2 mg/dL and 8.54 mmol/L.
        Observable.just(HbA1cResultBeen(value, 28.7f * value - 46.7f, 1.59f * value - 2.59f)).subscribe(observer)
    }
}
