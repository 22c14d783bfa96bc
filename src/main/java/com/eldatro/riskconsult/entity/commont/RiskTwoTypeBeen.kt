package com.eldatro.riskconsult.entity.commont

/** 风险评估类型（2级） */
class RiskTwoTypeBeen
