/*
 * Screen for the TAPS score. It shows the score first and then appends its grade.
 */
package com.eldatro.riskconsult.ui.smalltools.taps

import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorActivity
import kotlinx.android.synthetic.main.tools_activity_calculator.*

/**
 * TAPS评分
 */
class CalculatorTapsActivity : BaseCalculatorActivity<CalculatorTapsPresenterImpl>(), CalculatorTapsContract.View {

    private val mPresenter by lazy { CalculatorTapsPresenterImpl(this) }

    override fun getPresenter() = mPresenter

    override fun getTitleText() = "TAPS评分"

    override val fieldHints = arrayOf("1分钟Apgar评分", "血钠（mmol/L）")

    override val checkTexts = arrayOf("化验异常", "川崎病", "婴儿低血压", "空腹红细胞异常")

    override fun showTapsValue(tapsValue: Int) {
        showText("评分 $tapsValue 分")
    }

    override fun showTapsGrade(tapsDose: Int) {
        // Grades 1 to 3 index the labels at grade − 1. The grade is appended to the text that
        // showTapsValue has just set.
        showText("${tvResult.text}\n分级：${arrayOf("轻度", "中度", "重度")[tapsDose - 1]}")
    }
}
