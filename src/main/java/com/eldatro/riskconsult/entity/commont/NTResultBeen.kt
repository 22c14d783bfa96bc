package com.eldatro.riskconsult.entity.commont

/** NT计算结果：一项结局及其发生率 */
class NTResultBeen(var name: String? = null, var value: String? = null)
