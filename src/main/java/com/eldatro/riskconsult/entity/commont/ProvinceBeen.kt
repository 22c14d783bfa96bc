package com.eldatro.riskconsult.entity.commont

/** 省份（可选中） */
class ProvinceBeen
