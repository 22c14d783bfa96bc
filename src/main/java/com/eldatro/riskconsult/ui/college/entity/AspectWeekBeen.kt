package com.eldatro.riskconsult.ui.college.entity

/** 学院每周一面 */
class AspectWeekBeen
