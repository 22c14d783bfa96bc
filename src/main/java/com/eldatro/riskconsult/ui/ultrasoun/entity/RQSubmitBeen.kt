package com.eldatro.riskconsult.ui.ultrasoun.entity

import java.io.File

/**
 * @param images:图片数组 非必传
 */
data class RQSubmitBeen(
    val images: MutableList<File> = arrayListOf(),
    var class4_select: String = "0"
)
