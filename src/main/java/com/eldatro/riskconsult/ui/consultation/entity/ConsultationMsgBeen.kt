package com.eldatro.riskconsult.ui.consultation.entity

/** 专家收到的会诊申请 */
class ConsultationMsgBeen {
    var id = ""
    var applyStartTime = 0L
    var applyEndTime = 0L
}
