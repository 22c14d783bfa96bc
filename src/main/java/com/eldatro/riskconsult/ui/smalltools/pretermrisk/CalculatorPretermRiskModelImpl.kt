package com.eldatro.riskconsult.ui.smalltools.pretermrisk

import com.eldatro.riskconsult.entity.commont.PretermRiskResultBeen
import io.reactivex.Observable
import io.reactivex.Observer

class CalculatorPretermRiskModelImpl : CalculatorPretermRiskContract.Model {

    /**
     * Iams 1996（NEJM 334:567）宫颈长度与 35 周前自发早产的相对危险度（以 > 40 mm 为 1）：
     * ≤ 40 mm 1.98，≤ 35 mm 2.35，≤ 30 mm 3.79，≤ 26 mm 6.19，≤ 22 mm 9.49，≤ 13 mm 13.99；24 周前 < 25 mm 为短宫颈
     * @param cervixLength 宫颈长度(mm)
     * @param gestationalWeek 孕周
     */
    override fun calculatePretermRisk(observer: Observer<PretermRiskResultBeen>, cervixLength: String, gestationalWeek: String) {
        val length = cervixLength.toFloat()
        val risk = listOf(13f to 13.99f, 22f to 9.49f, 26f to 6.19f, 30f to 3.79f, 35f to 2.35f, 40f to 1.98f)
            .firstOrNull { length <= it.first }?.second ?: 1f
        val level = when {
            length < 25 && gestationalWeek.toFloat() < 24 -> "短宫颈，早产高风险"
            risk >= 6 -> "早产高风险"
            risk > 1 -> "早产风险增加"
            else -> "早产低风险"
        }
        Observable.just(PretermRiskResultBeen(risk, level)).subscribe(observer)
    }
}
