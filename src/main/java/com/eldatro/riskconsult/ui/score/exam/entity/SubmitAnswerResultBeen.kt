/*
 * Holds the submission result. score is kept as text, while rank is an integer.
 */
package com.eldatro.riskconsult.ui.score.exam.entity

/** 交卷结果 */
class SubmitAnswerResultBeen {
    var score = ""
    var rank = 0
    var asReview = 0
    var endTime = 0L
}
