/*
 * Holds one locally saved answer. For example, groupCode g1, examId e2 and questionId q3 give the
 * mixId g1-e2-q3.
 */
package com.eldatro.riskconsult.ui.score.exam.entity

/** 本地保存的答案，mixId（小组 + 考试 + 题目）为主键 */
class LocalAnswerBeen(
    var groupCode: String,
    var examId: String,
    var questionType: Int,
    var questionId: String,
    var answerContent: String?,
    var fillQuestion: String?,
    var fillAnswerRang: String?
) {
    val mixId get() = "$groupCode-$examId-$questionId"
}
