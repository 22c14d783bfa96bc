/*
 * Gives calculator screens a shared layout of seven text fields and four check boxes. Only as many
 * are shown as the subclass's fieldHints and checkTexts name, and the rest are hidden. Tapping
 * Calculate passes the visible fields' trimmed text and the visible boxes' states, in order, to
 * the presenter's calculate. Results are written to tvResult through showText.
 */
package com.eldatro.riskconsult.ui.smalltools.basemvp

import android.os.Bundle
import android.view.View
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import kotlinx.android.synthetic.main.tools_activity_calculator.*

/**
 * 计算器界面基类：按 fieldHints / checkTexts 显示输入框与勾选项，点击计算交给 P 层，结果显示在 tvResult
 */
abstract class BaseCalculatorActivity<P : CalculatorContract.Presenter> : BaseMVPActivity<P>(), CalculatorContract.View {

    /** 各输入框的提示（最多 7 个） */
    abstract val fieldHints: Array<String>

    /** 各勾选项的文字（最多 4 个） */
    open val checkTexts: Array<String> = emptyArray()

    override fun getLayoutId() = R.layout.tools_activity_calculator

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val fields = listOf(et1, et2, et3, et4, et5, et6, et7)
        val checks = listOf(cb1, cb2, cb3, cb4)
        // Hints beyond the seventh have no field and are ignored; with two hints, et3 to et7 are
        // hidden.
        fields.forEachIndexed { i, et -> if (i < fieldHints.size) et.hint = fieldHints[i] else et.visibility = View.GONE }
        checks.forEachIndexed { i, cb -> if (i < checkTexts.size) cb.text = checkTexts[i] else cb.visibility = View.GONE }
        btCalculate.setOnClickListener {
            getPresenter().calculate(fields.take(fieldHints.size).map { it.text.toString().trim() },
                checks.take(checkTexts.size).map { it.isChecked })
        }
    }

    /** 显示结果 */
    fun showText(text: CharSequence) {
        tvResult.text = text
    }

    override fun onRetryClick() {}
}
