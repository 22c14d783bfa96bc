package com.eldatro.riskconsult.entity.commont

/** 胰岛素计算结果 */
class InsulinResultBeen
