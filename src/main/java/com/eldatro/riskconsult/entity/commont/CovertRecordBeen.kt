package com.eldatro.riskconsult.entity.commont

/** 兑换记录 */
class CovertRecordBeen
