package com.eldatro.riskconsult.ui.qa.special.notrespond.entity

/** 不回复列表条目 */
class RespondBeen
