package com.eldatro.riskconsult.ui.consultation.entity

/** 答疑聊天室信息 */
class ChatRoomInfo
