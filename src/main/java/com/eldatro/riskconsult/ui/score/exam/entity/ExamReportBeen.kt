package com.eldatro.riskconsult.ui.score.exam.entity

/** 考试报告信息 */
class ExamReportBeen
