package com.eldatro.riskconsult.entity.commont

import com.dratetix.lib_common.entity.MultipleFileIm
import java.io.Serializable

/** 图片地址 */
class ImaBeen(override val pathStr: String) : MultipleFileIm, Serializable
