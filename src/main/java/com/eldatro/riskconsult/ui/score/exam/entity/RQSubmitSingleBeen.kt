package com.eldatro.riskconsult.ui.score.exam.entity

/** 暂存单题答案请求 */
class RQSubmitSingleBeen
