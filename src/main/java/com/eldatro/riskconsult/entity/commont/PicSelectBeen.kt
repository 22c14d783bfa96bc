package com.eldatro.riskconsult.entity.commont

import com.dratetix.lib_common.entity.MultipleFileIm

/** 已选图片的本地路径 */
class PicSelectBeen(override val pathStr: String) : MultipleFileIm
