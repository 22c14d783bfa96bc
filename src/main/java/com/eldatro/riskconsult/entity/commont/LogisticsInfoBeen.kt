package com.eldatro.riskconsult.entity.commont

/** 物流信息 */
class LogisticsInfoBeen
