package com.eldatro.riskconsult.utils

object AppHelper {
    //资料类型（resType，与打开详情时 RichTextActivity 的 type 一致：0 指南 1 进展 2 医例 3 药物 9 视频 11 防范要点），其它归为文章
    fun mapResType(resType: Int) = if (resType in intArrayOf(0, 1, 2, 3, 9, 11)) resType else -1

    fun getResTypeLabel(type: Int) = when (type) { 0 -> "指南"; 1 -> "进展"; 2 -> "医例"; 3 -> "药物"; 9 -> "视频"; 11 -> "防范要点"; else -> "文章" }

    //资料更新的类型标签（atcType，与打开详情时的编号一致：0 指南 1 进展 2 医例 3 药物 9 视频）
    fun getTypeLabel(atcType: Int) = when (atcType) { 0 -> "指南"; 1 -> "进展"; 2 -> "医例"; 3 -> "药物"; 9 -> "视频"; else -> "资料" }
}
