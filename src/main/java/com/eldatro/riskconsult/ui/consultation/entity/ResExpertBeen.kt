package com.eldatro.riskconsult.ui.consultation.entity

/** 会诊专家 */
class ResExpertBeen
