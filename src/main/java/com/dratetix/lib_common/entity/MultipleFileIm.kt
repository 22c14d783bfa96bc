/*
 * Anything exposing a nullable path string; the image adapters read it to load pictures.
 */
package com.dratetix.lib_common.entity

/**
 * 图片 / 文件条目：本地路径或网络地址
 */
interface MultipleFileIm {
    val pathStr: String?
}
