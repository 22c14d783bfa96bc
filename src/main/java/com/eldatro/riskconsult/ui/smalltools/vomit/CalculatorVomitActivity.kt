/*
 * Screen for the PUQE pregnancy vomiting score. The same method shows both the local result and
 * the server hint.
 */
package com.eldatro.riskconsult.ui.smalltools.vomit

import com.eldatro.riskconsult.entity.commont.PregnancyHintBeen
import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorActivity

/**
 * 妊娠呕吐评分
 */
class CalculatorVomitActivity : BaseCalculatorActivity<CalculatorVomitPresenterImpl>(), CalculatorVomitContract.View {

    private val mPresenter by lazy { CalculatorVomitPresenterImpl(this) }

    override fun getPresenter() = mPresenter

    override fun getTitleText() = "妊娠呕吐评分"

    override val fieldHints = arrayOf("每天恶心时长（小时）", "每天呕吐次数", "每天干呕次数")

    override fun showPregnancyHint(result: PregnancyHintBeen) {
        // Title and content are null in the local result. orEmpty and trim remove the trailing
        // blank lines they would otherwise leave.
        showText("PUQE 评分 ${result.score} 分：${result.level}\n\n${result.title.orEmpty()}\n${result.content.orEmpty()}".trim())
    }
}
