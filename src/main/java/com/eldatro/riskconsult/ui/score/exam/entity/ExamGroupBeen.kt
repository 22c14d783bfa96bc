package com.eldatro.riskconsult.ui.score.exam.entity

/** 小组报告 */
class ExamGroupBeen
