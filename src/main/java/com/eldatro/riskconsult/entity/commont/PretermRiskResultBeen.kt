package com.eldatro.riskconsult.entity.commont

/** 早产风险计算结果 */
class PretermRiskResultBeen
