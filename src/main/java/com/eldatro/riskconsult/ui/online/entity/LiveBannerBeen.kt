package com.eldatro.riskconsult.ui.online.entity

/** 直播日历条目 */
class LiveBannerBeen
