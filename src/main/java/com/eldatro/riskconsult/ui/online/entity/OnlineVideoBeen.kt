package com.eldatro.riskconsult.ui.online.entity

/** 精选课程 */
class OnlineVideoBeen
