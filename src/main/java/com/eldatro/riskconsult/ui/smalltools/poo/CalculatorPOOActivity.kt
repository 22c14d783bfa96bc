/*
 * Screen for ovulation timing. When it opens it shows this month's period history. After a
 * calculation it shows the marked period, fertile and ovulation spans.
 */
package com.eldatro.riskconsult.ui.smalltools.poo

import android.os.Bundle
import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorActivity
import com.eldatro.riskconsult.utils.calendar.DateEntity

/**
 * 排卵期计算
 */
class CalculatorPOOActivity : BaseCalculatorActivity<CalculatorPOOPresenterImpl>(), CalculatorPOOContract.View {

    private val mPresenter by lazy { CalculatorPOOPresenterImpl(this) }

    override fun getPresenter() = mPresenter

    override fun getTitleText() = "排卵期计算"

    override val fieldHints = arrayOf("末次月经（yyyy-MM-dd）", "月经周期（天）")

    override val checkTexts = arrayOf("月经规律")

    /**
     * History loads as soon as the screen starts, before any input is entered.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.loadPooHistory()
    }

    override fun showPooHistory(list: List<DateEntity>) {
        showText("历史经期：" + list.joinToString("、") { "${it.year}-${it.month}-${it.day}" })
    }

    override fun showPooDates(pooDates: List<DateEntity>) {
        // Gives a single date, or first~last when a group holds several. Groups keep the date
        // order in which the model produced them.
        val span = { list: List<DateEntity> -> list.first().text() + if (list.size > 1) "~" + list.last().text() else "" }
        // The fertile group covers every level above 1, so it includes the ovulation day. first()
        // needs each group to be non-empty, and cycles limited to 21–45 days keep all three groups
        // inside the 92-day window.
        showText("经期：${span(pooDates.filter { it.level == 1 })}\n易孕期：${span(pooDates.filter { it.level > 1 })}\n" +
                "排卵日：${span(pooDates.filter { it.level == 3 })}")
    }

    override fun showNoData() {
        showText("暂无历史经期记录")
    }

    private fun DateEntity.text() = "${month}月${day}日"
}
