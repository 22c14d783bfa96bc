package com.eldatro.riskconsult.ui.fragment.search.entity

/** 检验搜索结果 */
class TestSearchBeen : DataSearchBeen()
