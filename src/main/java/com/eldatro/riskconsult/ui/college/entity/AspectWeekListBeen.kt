package com.eldatro.riskconsult.ui.college.entity

/** 学院某周的切面 */
class AspectWeekListBeen
