/*
 * Contract for each point that a line chart plots and may highlight.
 */
package com.eldatro.riskconsult.widget.brokenline

/**
 * 折线图的一个点：纵坐标值、横坐标文字、是否选中，以及选中时提示框的内容
 */
interface BrokenLineDataIm {
    val valueY: Float
    val content: String
    var isSelect: Boolean
    fun showContent(subtitle: String): CharSequence
}
