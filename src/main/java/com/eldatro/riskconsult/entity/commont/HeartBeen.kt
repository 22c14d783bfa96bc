package com.eldatro.riskconsult.entity.commont

/** 心跳结果 */
class HeartBeen
