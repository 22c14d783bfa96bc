package com.eldatro.riskconsult.ui.consultation.entity

/** 申请会诊请求 */
class RQConsultationBeen(var title: String, var content: String, var applyStartTime: Long, var applyEndTime: Long, var asApply: Boolean)
