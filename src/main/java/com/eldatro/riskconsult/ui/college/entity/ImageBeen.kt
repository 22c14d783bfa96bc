/*
 * Exposes the single url through both picture interfaces, so either one reads the same path.
 */
package com.eldatro.riskconsult.ui.college.entity

import com.dratetix.lib_common.entity.MultipleFileIm

/** 评论图片 */
class ImageBeen(var url: String = "") : PictureIm, MultipleFileIm {
    override val pathStr: String get() = url
    override fun imagePath() = url
}
