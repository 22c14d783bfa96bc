/*
 * Screen for the newborn infection risk tool. Six numeric fields and one PPROM checkbox go to the
 * presenter, and the model's result comes back through showResult, which opens a result dialog.
 */
package com.eldatro.riskconsult.ui.smalltools.infected

import com.eldatro.riskconsult.entity.commont.InfectedAllResultBeen
import com.eldatro.riskconsult.ui.dialog.ToolsInfectedResultDialog
import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorActivity

/**
 * 新生儿感染风险
 */
class CalculatorInfectedActivity : BaseCalculatorActivity<CalculatorInfectedPresenterImpl>(), CalculatorInfectedContract.View {

    private val mPresenter by lazy { CalculatorInfectedPresenterImpl(this) }

    override fun getPresenter() = mPresenter

    override fun getTitleText() = "新生儿感染风险"

    /**
     * The hint order matches the order in which the presenter reads the inputs and checks their
     * ranges: two scores, two durations, then two Apgar scores.
     */
    override val fieldHints = arrayOf("孕次评分（0~2）", "年龄评分（0~2）", "破膜时长（小时）", "总产程（小时）", "5分钟Apgar评分", "10分钟Apgar评分")

    override val checkTexts = arrayOf("未足月胎膜早破（PPROM）")

    override fun showResult(result: InfectedAllResultBeen) {
        val (v, r) = result.values to result.results
        // The dialog takes the first four values and the first four verdicts by position, so the
        // model must fill both lists with four items in the same order.
        ToolsInfectedResultDialog().show(supportFragmentManager, "infected", v[0], v[1], v[2], v[3], r[0], r[1], r[2], r[3])
    }
}
