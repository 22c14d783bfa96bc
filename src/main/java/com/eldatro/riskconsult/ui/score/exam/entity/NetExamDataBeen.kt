package com.eldatro.riskconsult.ui.score.exam.entity

/** 考试全部资料 */
class NetExamDataBeen
