package com.eldatro.riskconsult.ui.consultation.entity

/** 会诊审核记录 */
class ConsultationReviewBeen
