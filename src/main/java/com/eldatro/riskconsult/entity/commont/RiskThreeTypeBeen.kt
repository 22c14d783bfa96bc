package com.eldatro.riskconsult.entity.commont

/** 风险列表条目 */
class RiskThreeTypeBeen
