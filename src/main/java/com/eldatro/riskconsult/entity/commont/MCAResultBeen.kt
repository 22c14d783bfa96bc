package com.eldatro.riskconsult.entity.commont

/** MCA计算结果：该孕周中位数(cm/s)、MoM 值、结论 */
class MCAResultBeen(var median: Float = 0f, var mom: Float = 0f, var result: String? = null)
