/*
 * Department info: an admin flag and an untreated count, defaulting to false and zero.
 */
package com.eldatro.riskconsult.ui.consultation.entity

/** 科室信息 */
class TCDepartmentBeen {
    var asAdmin = false
    var untreatedNum = 0
}
