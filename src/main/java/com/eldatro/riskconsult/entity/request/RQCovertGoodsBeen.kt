package com.eldatro.riskconsult.entity.request

/** 创建兑换订单请求 */
class RQCovertGoodsBeen(var productId: String)
