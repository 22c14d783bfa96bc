package com.eldatro.riskconsult.ui.score.exam.entity

/** 考试报告 */
class ExamReportDetailsBeen
