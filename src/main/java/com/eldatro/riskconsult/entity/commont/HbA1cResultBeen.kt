package com.eldatro.riskconsult.entity.commont

/** 糖化血红蛋白计算结果 */
class HbA1cResultBeen
