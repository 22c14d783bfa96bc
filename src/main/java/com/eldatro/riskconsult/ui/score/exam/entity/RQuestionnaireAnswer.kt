package com.eldatro.riskconsult.ui.score.exam.entity

/** 问卷答案 */
class RQuestionnaireAnswer
