package com.eldatro.riskconsult.entity.commont

/** 商城商品：asUpdate 为 true 时当前版本不能兑换，msg 为提示 */
class ShopMallBeen {
    var records: MutableList<GoodsBeen> = mutableListOf()
    var asUpdate = false
    var msg: String? = null
}
