/*
 * Holds one entry in the consultation history, with its status and its consultation time stored as
 * a Long.
 */
package com.eldatro.riskconsult.ui.consultation.entity

/** 会诊记录，status 0 申请中 1 已同意 2 已拒绝 */
class ConsultationReviewBeen {
    var id = ""
    var title = ""
    var applyName = ""
    var expertName = ""
    var status = 0
    var diagTime = 0L
}
