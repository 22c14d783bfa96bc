package com.eldatro.riskconsult.ui.online.entity

/** 直播申请 */
class LiveApplyBeen
