package com.eldatro.riskconsult.entity.commont

/** 疫情资讯 */
class ESArcticleBeen
