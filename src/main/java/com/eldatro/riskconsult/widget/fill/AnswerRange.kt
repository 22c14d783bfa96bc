package com.eldatro.riskconsult.widget.fill

/** 填空在题目文字中的位置 [start, end) */
class AnswerRange(var start: Int, var end: Int)
