package com.eldatro.riskconsult.entity.commont

/** 月份金币记录 */
class NetScoreBeen
