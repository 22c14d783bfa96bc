package com.eldatro.riskconsult.ui.score.exam.entity

/** 超越趋势 */
class SurpassTrendBeen
