package com.eldatro.riskconsult.ui.college.entity

/** 学院搜索历史 */
class SearchHistoryBeen
