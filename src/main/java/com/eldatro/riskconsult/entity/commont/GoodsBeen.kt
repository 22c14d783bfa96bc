package com.eldatro.riskconsult.entity.commont

/** 商品 */
class GoodsBeen
