/*
 * Holds one consultation request as shown on the details screen. DetailsActivity uses asExpert,
 * status, title, content and suggestContent to fill in text and decide which actions are visible.
 */
package com.eldatro.riskconsult.ui.consultation.entity

/** 会诊申请信息，status 0 申请中 1 已同意 2 已拒绝 -1 已取消 */
class ConsultationApplyInfoBeen {
    var id = ""
    var asExpert = false
    var applyHospital = ""
    var applyDepartment = ""
    var userName = ""
    var userHeadPortraitUrl = ""
    var expertIntroduction = ""
    var expertName = ""
    var expertHeadPortraitUrl = ""
    var chatStatus = ""
    var status = 0
    var diagStatus = 0
    var title = ""
    var content = ""
    var suggestContent = ""
}
