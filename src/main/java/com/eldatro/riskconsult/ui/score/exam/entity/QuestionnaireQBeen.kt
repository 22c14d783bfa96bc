/*
 * Holds a question row on a questionnaire screen. It has the same identity fields as
 * QuestionnaireBeen, plus fill ranges, ImaBeen images and imageType, in place of an image string
 * and options.
 */
package com.eldatro.riskconsult.ui.score.exam.entity

import com.eldatro.riskconsult.entity.commont.ImaBeen
import com.eldatro.riskconsult.widget.fill.AnswerRange

/** 问卷题目行，imageType：0 无图 1 单图 2 多图 */
class QuestionnaireQBeen {
    var id = ""
    var qnId = ""
    var quType = 0
    var asMust = false
    var orderNum = ""
    var title = ""
    var fillRangList: MutableList<AnswerRange> = mutableListOf()
    var imageList: MutableList<ImaBeen> = mutableListOf()
    var imageType = 0
}
