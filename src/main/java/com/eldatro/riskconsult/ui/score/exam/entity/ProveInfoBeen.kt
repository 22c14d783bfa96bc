package com.eldatro.riskconsult.ui.score.exam.entity

/** 证书确认信息 */
class ProveInfoBeen
