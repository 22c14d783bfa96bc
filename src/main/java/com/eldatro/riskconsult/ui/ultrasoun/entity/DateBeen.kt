/*
 * Adapts a timestamped score to the broken-line chart, exposing score as the Y value and timeStr
 * as the label.
 */
package com.eldatro.riskconsult.ui.ultrasoun.entity

import com.eldatro.riskconsult.widget.brokenline.BrokenLineDataIm

data class DateBeen(
    var time: Long = 0,
    var timeStr: String = "0",
    var score: Float = 0f,
    var selects: Boolean = false

):BrokenLineDataIm{
    override val valueY: Float
        get() = score

    override val content: String
        get() = timeStr

    override var isSelect: Boolean
        get() = selects
        set(value) {selects = value}

    /**
     * Rounds to two decimals and drops them only if both are zero: 3.00 shows 3, but 3.50 stays
     * 3.50.
     */
    override fun showContent(subtitle: String): CharSequence =
        "标准率：${String.format("%.2f", score).replace("\\.0+$".toRegex(), "")}"
}
