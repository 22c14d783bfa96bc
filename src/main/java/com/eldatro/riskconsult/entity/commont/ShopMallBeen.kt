package com.eldatro.riskconsult.entity.commont

/** 商城商品 */
class ShopMallBeen
