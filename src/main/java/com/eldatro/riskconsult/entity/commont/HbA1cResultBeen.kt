package com.eldatro.riskconsult.entity.commont

/** 糖化血红蛋白计算结果：HbA1c(%) 与估算平均血糖 */
class HbA1cResultBeen(var hbA1c: Float = 0f, var mgDl: Float = 0f, var mmolL: Float = 0f)
