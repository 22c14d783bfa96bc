/*
 * Screen for the fetal MCA-PSV tool. It shows the model's median, MoM and verdict as plain text.
 */
package com.eldatro.riskconsult.ui.smalltools.mca

import com.eldatro.riskconsult.entity.commont.MCAResultBeen
import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorActivity

/**
 * 胎儿大脑中动脉收缩期峰值流速（MCA-PSV）
 */
class CalculatorMCAActivity : BaseCalculatorActivity<CalculatorMCAPresenterImpl>(), CalculatorMCAContract.View {

    private val mPresenter by lazy { CalculatorMCAPresenterImpl(this) }

    override fun getPresenter() = mPresenter

    override fun getTitleText() = "胎儿MCA-PSV"

    override val fieldHints = arrayOf("孕周（周）", "孕周（天）", "MCA-PSV（cm/s）")

    override fun showResult(result: MCAResultBeen) {
        // The median prints with one decimal and the MoM with two, for example 40.0 cm/s and MoM
        // 1.30.
        showText("该孕周中位数 %.1f cm/s\nMoM %.2f\n%s".format(result.median, result.mom, result.result))
    }
}
