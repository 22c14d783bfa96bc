package com.eldatro.riskconsult.entity.commont

/** 国内疫情数据 */
class SituationBeen
