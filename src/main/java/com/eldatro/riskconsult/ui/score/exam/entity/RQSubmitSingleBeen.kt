package com.eldatro.riskconsult.ui.score.exam.entity

/** 暂存单题答案请求：选择题为选项 id（多选以逗号分隔），填空题为各空答案（以 | 分隔） */
class RQSubmitSingleBeen(var examId: String, var groupCode: String, var questionId: String, var answer: String)
