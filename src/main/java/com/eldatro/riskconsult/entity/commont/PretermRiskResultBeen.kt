package com.eldatro.riskconsult.entity.commont

/** 早产风险计算结果：相对危险度与风险等级 */
class PretermRiskResultBeen(var relativeRisk: Float = 1f, var level: String? = null)
