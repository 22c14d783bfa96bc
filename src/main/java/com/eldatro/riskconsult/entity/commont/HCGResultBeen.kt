package com.eldatro.riskconsult.entity.commont

/** HCG计算结果 */
class HCGResultBeen
