package com.eldatro.riskconsult.entity.commont

/** 胰岛素计算结果（单位 U）：全天总量、早餐前中效/短效、晚餐前短效、睡前中效 */
class InsulinResultBeen(
    var total: Float = 0f,
    var morningNph: Float = 0f,
    var morningRegular: Float = 0f,
    var nightRegular: Float = 0f,
    var hsNph: Float = 0f
)
