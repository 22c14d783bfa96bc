/*
 * Screen for the pregnancy insulin dose tool. Weight and gestational week go to the presenter, and
 * showResult formats the returned doses into three lines of a dialog.
 */
package com.eldatro.riskconsult.ui.smalltools.insulin

import com.eldatro.riskconsult.entity.commont.InsulinResultBeen
import com.eldatro.riskconsult.ui.dialog.ToolsInsulinResultDialog
import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorActivity

/**
 * 妊娠期胰岛素剂量
 */
class CalculatorInsulinActivity : BaseCalculatorActivity<CalculatorInsulinPresenterImpl>(), CalculatorInsulinContract.View {

    private val mPresenter by lazy { CalculatorInsulinPresenterImpl(this) }

    override fun getPresenter() = mPresenter

    override fun getTitleText() = "妊娠期胰岛素剂量"

    override val fieldHints = arrayOf("体重（kg）", "孕周")

    override fun showResult(result: InsulinResultBeen) {
        // For 60 kg at week 30 the total is 54 U. This is shown as 24.0 + 12.0 U before breakfast,
        // 9.0 U before dinner and 9.0 U at bedtime.
        ToolsInsulinResultDialog().show(supportFragmentManager, "insulin",
            "早餐前：中效 %.1f U + 短效 %.1f U（全天 %.1f U）".format(result.morningNph, result.morningRegular, result.total),
            "晚餐前：短效 %.1f U".format(result.nightRegular), "睡前：中效 %.1f U".format(result.hsNph))
    }
}
