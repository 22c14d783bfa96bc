package com.eldatro.riskconsult.utils

object AppHelper {
    //资料类型：1 文章 2 视频 3 病例，其它归为文章
    fun mapResType(resType: Int) = if (resType in 1..3) resType else 1

    fun getResTypeLabel(type: Int) = when (type) { 2 -> "视频"; 3 -> "病例"; else -> "文章" }

    //资料更新的类型标签（atcType）
    fun getTypeLabel(atcType: Int) = when (atcType) { 1 -> "指南"; 2 -> "进展"; 3 -> "医例"; 4 -> "药物"; 9 -> "视频"; else -> "资料" }
}
