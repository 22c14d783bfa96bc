/*
 * Single-field HbA1c screen that prints the submitted percentage and both estimated average
 * glucose values, each to one decimal place.
 */
package com.eldatro.riskconsult.ui.smalltools.hba1c

import com.eldatro.riskconsult.entity.commont.HbA1cResultBeen
import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorActivity

/**
 * 糖化血红蛋白换算
 */
class CalculatorHbA1cActivity : BaseCalculatorActivity<CalculatorHbA1cPresenterImpl>(), CalculatorHbA1cContract.View {

    private val mPresenter by lazy { CalculatorHbA1cPresenterImpl(this) }

    override fun getPresenter() = mPresenter

    override fun getTitleText() = "糖化血红蛋白换算"

    override val fieldHints = arrayOf("HbA1c（%）")

    override fun showResult(result: HbA1cResultBeen) {
        // %% becomes a literal percent sign because the whole string goes through format.
        showText("HbA1c ${result.hbA1c}%%\n估算平均血糖 %.1f mg/dL（%.1f mmol/L）".format(result.mgDl, result.mmolL))
    }
}
