package com.eldatro.riskconsult.ui.score.exam.entity

/** 考试回顾 */
class NetReviewBeen
