package com.eldatro.riskconsult.ui.ultrasoun.entity

/**
 * 用于 问题条目类型 以及 医学影像超声缩略图类型
 * 项目中显示的 【预览图按钮】【标准化超声标识】【不规范超声标识】根据 [resId] 判断
 * -1：不显示任何东西
 *  其他：显示图片资源(R.drawable.xxx)(根据id来决定)
 */
data class QALabelBeen(
    /**医学影像超声ID*/
    var id: String = "",
    /**问题名称*/
    var name: String = "",
    /**问题顺序*/
    var orderNum: Int = 0,
    /**
    1：标准
    2：非标准*/
    var usIcon: Int = 0,
    /**医学影像超声顺序*/
    var usOrderNum: Int = 0,
    var resId: Int = 0
)
