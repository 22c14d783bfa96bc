/*
 * Holds a question as received from the server. Its options are in the nested AnswerBeen, and all
 * images are plain strings.
 */
package com.eldatro.riskconsult.ui.score.exam.entity

/** 考试题目：questionType 0 单选 1 多选 2 判断 3 填空（题目中 ___ 为填空） */
class ExamQuestionNetBeen {
    var id = ""
    var questionType = 0
    var title = ""
    var images: MutableList<String> = ArrayList()
    var answers: MutableList<AnswerBeen> = ArrayList()

    class AnswerBeen {
        var id = ""
        var answerNum = ""
        var title = ""
        var images: MutableList<String> = ArrayList()
    }
}
