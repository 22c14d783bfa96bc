/*
 * Describes one exam paper. It is Serializable so the whole object can travel as an Intent extra.
 * isNull treats any paper with an empty id, including a freshly created one, as absent.
 */
package com.eldatro.riskconsult.ui.score.exam.entity

import java.io.Serializable

/** 考试试卷，isNull() 表示没有挂起的考试 */
class ExamPaperBeen : Serializable {
    var id = ""
    var groupCode = ""
    var title = ""
    var titleColor = 0
    var subTitle = ""
    var groupName = ""
    var duration = 0
    var startTime = 0L
    var endTime = 0L
    var quNum = 0
    var fullScore = 0
    var stage = 0
    var status = 0
    var identity = 0
    var rank = 0
    var asReview = 0
    var isNote = false

    fun isNull() = id.isEmpty()
}
