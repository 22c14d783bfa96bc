package com.eldatro.riskconsult.entity.commont

/** 全局推荐 */
class RecommendBeen
