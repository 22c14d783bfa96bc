package com.eldatro.riskconsult.widget.fill

import java.io.Serializable

/**
 * 填空在题目文字中的位置 [start, end)
 */
data class AnswerRange(var start: Int, var end: Int) : Serializable
