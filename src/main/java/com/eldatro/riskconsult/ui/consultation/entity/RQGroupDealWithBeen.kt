package com.eldatro.riskconsult.ui.consultation.entity

/** 科室审核请求 */
class RQGroupDealWithBeen
