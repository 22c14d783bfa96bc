package com.eldatro.riskconsult.ui.ultrasoun.entity

import android.graphics.Bitmap

/**
 * 图片 以及 宽高
 */
data class BitmapBeen(
    val bitmap: Bitmap,
    val with: Int = 0,// 图片宽度
    val height: Int = 0 // 图片高度
)
