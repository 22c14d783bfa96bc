/*
 * Holds one questionnaire option row. The constructor defaults allow an empty row to be created.
 * images holds a string, while imageList holds ImaBeen objects.
 */
package com.eldatro.riskconsult.ui.score.exam.entity

import com.eldatro.riskconsult.entity.commont.ImaBeen

/** 问卷选项行（简答题为手动添加的一行），pid 为所属题目 */
class QuestionnaireABeen(var quType: Int = 0, var pid: String = "", var answerType: Int = 0) {
    var answerNum = ""
    var description = ""
    var images = ""
    var imageList: MutableList<ImaBeen> = mutableListOf()
}
