package com.eldatro.riskconsult.ui.online.entity

/** 在线教育首页数据 */
class OnlineAllBeen
