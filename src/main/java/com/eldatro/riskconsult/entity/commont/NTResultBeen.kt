package com.eldatro.riskconsult.entity.commont

/** NT计算结果 */
class NTResultBeen
