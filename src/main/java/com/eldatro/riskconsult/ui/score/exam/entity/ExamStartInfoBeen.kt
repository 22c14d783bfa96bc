/*
 * Holds the exam start details. ExamQuestionActivity turns duration into seconds by multiplying it
 * by 60.
 */
package com.eldatro.riskconsult.ui.score.exam.entity

/** 开考信息，duration 单位分钟 */
class ExamStartInfoBeen {
    var title = ""
    var describe = ""
    var score = 0
    var duration = 0
}
