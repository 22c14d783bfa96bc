package com.eldatro.riskconsult.entity.commont

/** 小考试信息 */
class TopicBeen
