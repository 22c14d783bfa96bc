package com.eldatro.riskconsult.ui.online.entity

/** 直播申请详情 */
class ApplyDetailsBeen
