package com.eldatro.riskconsult.ui.score.exam.entity

/** 考试栏目 */
class MyExamTitleBeen
