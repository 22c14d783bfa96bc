/*
 * Open consultation: id, applicant name and diagTime as a Long.
 */
package com.eldatro.riskconsult.entity.commont

/** 未结束的会诊 */
class NotOverConsultation {
    var id = ""
    var applyName = ""
    var diagTime = 0L
}
