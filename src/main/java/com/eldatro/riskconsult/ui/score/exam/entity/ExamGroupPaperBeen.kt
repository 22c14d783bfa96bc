package com.eldatro.riskconsult.ui.score.exam.entity

/** 小组考试 */
class ExamGroupPaperBeen
