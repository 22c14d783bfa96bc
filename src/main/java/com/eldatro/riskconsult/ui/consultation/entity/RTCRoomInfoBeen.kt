package com.eldatro.riskconsult.ui.consultation.entity

/** 视频诊室信息 */
class RTCRoomInfoBeen
