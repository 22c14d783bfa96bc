package com.eldatro.riskconsult.ui.score.exam.entity

/** 提交考试答案请求 */
class RQSubmitAnswerBeen(var id: String, var groupCode: String)
