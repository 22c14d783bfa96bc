/*
 * Describes one exam member by user id, real name and hospital, all empty by default.
 */
package com.eldatro.riskconsult.ui.score.exam.entity

/** 考试成员 */
class ExamMemberBeen {
    var userId = ""
    var realName = ""
    var hospitalName = ""
}
