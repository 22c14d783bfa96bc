package com.eldatro.riskconsult.ui.score.exam.entity

/** 考试资料 */
class ExamDataBeen
