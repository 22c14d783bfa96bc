/*
 * Holds one questionnaire question with its option rows in options. Every field defaults to empty,
 * zero or false.
 */
package com.eldatro.riskconsult.ui.score.exam.entity

/** 问卷题目，images 以逗号分隔 */
class QuestionnaireBeen {
    var id = ""
    var qnId = ""
    var quType = 0
    var asMust = false
    var orderNum = ""
    var title = ""
    var images = ""
    var options: MutableList<QuestionnaireABeen> = mutableListOf()
}
