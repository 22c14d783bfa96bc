package com.eldatro.riskconsult.entity.commont

/** HCG计算结果：间隔天数、倍增时间（小时，未上升时为 0）、48小时升幅(%) */
class HCGResultBeen(var days: Double = 0.0, var doublingHours: Double = 0.0, var rise48: Double = 0.0)
