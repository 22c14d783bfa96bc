package com.eldatro.riskconsult.entity.commont

/** 反馈详情 */
class MsgDetailsBeen
