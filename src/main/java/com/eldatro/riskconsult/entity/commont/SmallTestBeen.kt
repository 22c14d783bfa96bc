/*
 * Local answer to one quiz question. mixId joins examId and questionId as a key, so "e1" with "q2"
 * gives "e1q2".
 */
package com.eldatro.riskconsult.entity.commont

/** 小测的本地答案 */
class SmallTestBeen(var examId: String) {
    var questionId = ""
    var answerId = ""
    val mixId get() = examId + questionId
}
