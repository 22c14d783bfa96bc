package com.eldatro.riskconsult.entity.commont

/** 感染风险计算结果 */
class InfectedAllResultBeen
