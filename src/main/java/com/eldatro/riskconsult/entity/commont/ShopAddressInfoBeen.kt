package com.eldatro.riskconsult.entity.commont

/** 订单收货地址 */
class ShopAddressInfoBeen
