package com.eldatro.riskconsult.ui.score.exam.entity

/** 搜索到的考试人员 */
class SearchMemberBeen
