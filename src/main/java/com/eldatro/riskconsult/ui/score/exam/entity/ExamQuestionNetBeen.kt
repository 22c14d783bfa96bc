package com.eldatro.riskconsult.ui.score.exam.entity

/** 考试题目 */
class ExamQuestionNetBeen
