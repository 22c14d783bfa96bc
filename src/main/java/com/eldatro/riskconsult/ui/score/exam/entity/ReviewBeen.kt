/*
 * Holds one row of the exam review list, with flags for chosen and correct options and a builder
 * for the analysis text.
 */
package com.eldatro.riskconsult.ui.score.exam.entity

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import com.dratetix.lib_common.entity.MultipleFileIm
import com.eldatro.riskconsult.widget.fill.AnswerRange

/** 回顾页的一行：type 0-2 题目，3-6、8 选项，7 解析 */
class ReviewBeen {
    var type = 0
    var qType = 0
    var questionNum = ""
    var questionTitle = ""
    var fillRangeList: MutableList<AnswerRange> = ArrayList()
    var questionImages: MutableList<MultipleFileIm> = ArrayList()
    var answerNum = ""
    var answerTitle = ""
    var answerImages: MutableList<MultipleFileIm> = ArrayList()
    var asChoose = false
    var asRight = false
    var analysis = ""
    var analysisImg = ""

    /** 解析文字，有解析图时末尾加可点击的“查看图片”；都没有时为 null */
    fun getAnalysisSB(span: ClickableSpan): CharSequence? {
        // There is nothing to build only when both analysis and analysisImg are empty.
        if (analysis.isEmpty() && analysisImg.isEmpty()) return null
        return SpannableStringBuilder("解析：").append(analysis).apply {
            // For example, an empty analysis with analysisImg set gives the label, then two spaces
            // and the link text, and only the link is clickable.
            if (analysisImg.isNotEmpty()) append("  查看图片", span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
