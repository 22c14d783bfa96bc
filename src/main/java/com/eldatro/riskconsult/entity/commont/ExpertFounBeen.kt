package com.eldatro.riskconsult.entity.commont

/** 专家 */
class ExpertFounBeen
