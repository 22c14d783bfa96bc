package com.eldatro.riskconsult.entity.commont

/** 小测答案 */
class RQSmallTestAnswerBeen
