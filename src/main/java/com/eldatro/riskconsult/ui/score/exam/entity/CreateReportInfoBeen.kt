package com.eldatro.riskconsult.ui.score.exam.entity

/** 创建报告的基本信息 */
class CreateReportInfoBeen
