package com.eldatro.riskconsult.ui.consultation.entity

/** 会诊患者资料 */
class ConsultationDataBeen
