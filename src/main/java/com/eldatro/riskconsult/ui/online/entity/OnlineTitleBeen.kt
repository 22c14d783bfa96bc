package com.eldatro.riskconsult.ui.online.entity

/** 在线教育首页分区标题，type 决定“更多”打开的页面 */
class OnlineTitleBeen(val title: String, val type: Int)
