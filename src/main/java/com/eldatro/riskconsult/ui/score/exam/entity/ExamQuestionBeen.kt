/*
 * Holds one row of the flattened answer sheet. A question's title, options and separator are
 * separate rows that share a questionId. ExamQuestionActivity marks answered rows with isDo and
 * selected option rows with isSelect, and keeps the answers for blanks in fillAnswerList.
 */
package com.eldatro.riskconsult.ui.score.exam.entity

import com.dratetix.lib_common.entity.MultipleFileIm
import com.eldatro.riskconsult.widget.fill.AnswerRange

/**
 * 答题页的一行：type 为行布局（0-2 题目，3-7 选项，9999 分隔线）；
 * questionType 与 qType 均为 0 单选 1 多选 2 判断 3 填空
 */
class ExamQuestionBeen {
    var questionId = ""
    var answerId = ""
    var type = 0
    var questionType = 0
    var qType = 0
    var isDo = false
    var isSelect = false
    var questionNum = ""
    var questionTitle = ""
    var fillRangList: MutableList<AnswerRange> = ArrayList()
    var fillAnswerList: MutableList<String> = ArrayList()
    var questionImages: MutableList<MultipleFileIm> = ArrayList()
    var answerNum = ""
    var answerTitle = ""
    var answerImages: MutableList<MultipleFileIm> = ArrayList()
}
