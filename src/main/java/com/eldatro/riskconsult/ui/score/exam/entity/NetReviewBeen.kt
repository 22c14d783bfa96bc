/*
 * Holds a reviewed question from the server. Its options reuse ExamQuestionNetBeen.AnswerBeen, and
 * analysisImg is a single string, unlike the images list.
 */
package com.eldatro.riskconsult.ui.score.exam.entity

/** 考试回顾：题目、选项，本人答案 myAnswer 与正确答案 rightAnswer（选项 id 逗号分隔，填空 | 分隔），解析 */
class NetReviewBeen {
    var id = ""
    var questionType = 0
    var title = ""
    var images: MutableList<String> = ArrayList()
    var answers: MutableList<ExamQuestionNetBeen.AnswerBeen> = ArrayList()
    var myAnswer = ""
    var rightAnswer = ""
    var analysis = ""
    var analysisImg = ""
}
