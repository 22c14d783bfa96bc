package com.eldatro.riskconsult.ui.score.exam.entity

/** 考试截屏信息 */
class ScreentShoteBeen
