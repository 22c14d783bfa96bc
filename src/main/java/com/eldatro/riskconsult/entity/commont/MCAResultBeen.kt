package com.eldatro.riskconsult.entity.commont

/** MCA计算结果 */
class MCAResultBeen
