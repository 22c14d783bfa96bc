/*
 * Holds whether an exam may be taken, together with the reason text.
 */
package com.eldatro.riskconsult.ui.score.exam.entity

/** 是否允许考试 */
class AllowExamBeen {
    var asAllowExam = false
    var reason = ""
}
