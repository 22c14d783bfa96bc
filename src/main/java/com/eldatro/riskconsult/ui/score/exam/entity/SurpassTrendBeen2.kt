package com.eldatro.riskconsult.ui.score.exam.entity

/** 排名趋势 */
class SurpassTrendBeen2
