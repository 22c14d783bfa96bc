package com.eldatro.riskconsult.ui.consultation.entity

/** 会诊统计 */
class HistoryDiagnosisBeen
