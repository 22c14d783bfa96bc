package com.eldatro.riskconsult.ui.online.entity

/** 直播首页数据 */
class LiveDataBeen
