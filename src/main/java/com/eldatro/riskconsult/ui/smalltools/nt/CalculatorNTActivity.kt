/*
 * Screen for NT assessment. The local outcome table is shown first, and any text from the server
 * is then appended below it.
 */
package com.eldatro.riskconsult.ui.smalltools.nt

import com.eldatro.riskconsult.entity.commont.NTResultBeen
import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorActivity
import kotlinx.android.synthetic.main.tools_activity_calculator.*

/**
 * NT结果评估
 */
class CalculatorNTActivity : BaseCalculatorActivity<CalculatorNTPresenterImpl>(), CalculatorNTContract.View {

    private val mPresenter by lazy { CalculatorNTPresenterImpl(this) }

    override fun getPresenter() = mPresenter

    override fun getTitleText() = "NT结果评估"

    override val fieldHints = arrayOf("NT（mm）", "头臀长 CRL（mm）")

    override fun showNtResults(results: List<NTResultBeen>) {
        // Replaces the result text with one outcome per line.
        showText(results.joinToString("\n") { "${it.name}：${it.value}" })
    }

    override fun showMessage(message: String) {
        // Appends after a blank line to whatever tvResult already holds, so it relies on
        // showNtResults having run first.
        showText("${tvResult.text}\n\n$message")
    }
}
