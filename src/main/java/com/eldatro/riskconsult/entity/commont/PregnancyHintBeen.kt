package com.eldatro.riskconsult.entity.commont

/** 孕期提示：服务器给出 title / content，score / level 为本地 PUQE 评分 */
class PregnancyHintBeen(var title: String? = null, var content: String? = null, var score: Int = 0, var level: String? = null)
