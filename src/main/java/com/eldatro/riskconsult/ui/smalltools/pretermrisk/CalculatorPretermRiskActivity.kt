/*
 * Screen for preterm birth risk. Cervix length and week go to the presenter, and the returned
 * relative risk and level appear as text.
 */
package com.eldatro.riskconsult.ui.smalltools.pretermrisk

import com.eldatro.riskconsult.entity.commont.PretermRiskResultBeen
import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorActivity

/**
 * 早产风险评估
 */
class CalculatorPretermRiskActivity : BaseCalculatorActivity<CalculatorPretermRiskPresenterImpl>(), CalculatorPretermRiskContract.View {

    private val mPresenter by lazy { CalculatorPretermRiskPresenterImpl(this) }

    override fun getPresenter() = mPresenter

    override fun getTitleText() = "早产风险评估"

    override val fieldHints = arrayOf("宫颈长度（mm）", "孕周")

    override fun showResult(result: PretermRiskResultBeen) {
        // The relative risk prints with two decimals, for example 3.79, above the level text.
        showText("35周前早产相对危险度 %.2f\n%s".format(result.relativeRisk, result.level))
    }
}
