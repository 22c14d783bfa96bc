package com.eldatro.riskconsult.ui.ultrasoun.entity

import android.graphics.Bitmap

/**
 * 3个 图片 以及 部位列表
 */
data class LearResultBeen(
    var bitmap: Bitmap?,
    var bitmapStandard: Bitmap?,
    var bitmapReference: Bitmap?,
    val bodyPartsList: MutableList<BodyPartsBeen> = mutableListOf()
)
