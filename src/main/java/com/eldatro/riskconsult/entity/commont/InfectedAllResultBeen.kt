package com.eldatro.riskconsult.entity.commont

/** 感染风险计算结果：各项的数值与结论，一一对应 */
class InfectedAllResultBeen(var values: MutableList<String> = mutableListOf(), var results: MutableList<String> = mutableListOf())
