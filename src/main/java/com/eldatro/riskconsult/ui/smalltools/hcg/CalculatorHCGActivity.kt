/*
 * Four-field HCG screen that formats the model's interval, doubling time and 48-hour rise, or
 * shows a no-rise message when the doubling time is not positive.
 */
package com.eldatro.riskconsult.ui.smalltools.hcg

import com.eldatro.riskconsult.entity.commont.HCGResultBeen
import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorActivity

/**
 * HCG倍增计算
 */
class CalculatorHCGActivity : BaseCalculatorActivity<CalculatorHCGPresenterImpl>(), CalculatorHCGContract.View {

    private val mPresenter by lazy { CalculatorHCGPresenterImpl(this) }

    override fun getPresenter() = mPresenter

    override fun getTitleText() = "HCG倍增计算"

    override val fieldHints = arrayOf("第一次日期（yyyy-MM-dd）", "第一次HCG（mIU/mL）", "第二次日期（yyyy-MM-dd）", "第二次HCG（mIU/mL）")

    override fun showResult(result: HCGResultBeen) {
        // A doubling time of 0 is the model's marker for no rise. Otherwise a rise48 of 100 reads
        // as normal, and anything under 53 gets the low-rise warning.
        showText(if (result.doublingHours <= 0) "间隔 %.0f 天，HCG 未上升".format(result.days)
        else "间隔 %.0f 天\n倍增时间 %.1f 小时\n48小时升幅 %.0f%%（%s）".format(result.days, result.doublingHours, result.rise48,
            if (result.rise48 < 53) "低于正常宫内妊娠的最低升幅 53%" else "升幅正常"))
    }
}
