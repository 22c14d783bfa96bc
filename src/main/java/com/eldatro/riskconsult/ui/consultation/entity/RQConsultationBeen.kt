package com.eldatro.riskconsult.ui.consultation.entity

/** 申请会诊请求 */
class RQConsultationBeen
