package com.eldatro.riskconsult.entity.commont

/** 我的提交记录 */
class RecordBeen
