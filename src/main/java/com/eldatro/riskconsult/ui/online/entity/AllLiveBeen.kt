package com.eldatro.riskconsult.ui.online.entity

/** 时间轴直播 */
class AllLiveBeen
