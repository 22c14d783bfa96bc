/*
 * Mutable holder for one department application; string fields start empty and searchStatus starts
 * at zero.
 */
package com.eldatro.riskconsult.ui.consultation.entity

/** 科室会诊申请 */
class DepartmentApplyBeen {
    var id = ""
    var title = ""
    var applyName = ""
    var expertNick = ""
    var time = ""
    var coinStr = ""
    var searchStatus = 0
}
