/*
 * Holds one consultation request sent to an expert, with its proposed time window stored as Long
 * values.
 */
package com.eldatro.riskconsult.ui.consultation.entity

/** 专家收到的会诊申请，status 0 待处理 1 已同意 2 已拒绝 */
class ConsultationMsgBeen {
    var id = ""
    var title = ""
    var applyName = ""
    var status = 0
    var applyStartTime = 0L
    var applyEndTime = 0L
}
