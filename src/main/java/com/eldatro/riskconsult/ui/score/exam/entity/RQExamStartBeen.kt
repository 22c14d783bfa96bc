package com.eldatro.riskconsult.ui.score.exam.entity

/** 开始考试请求 */
class RQExamStartBeen(var groupCode: String, var paperId: String)
