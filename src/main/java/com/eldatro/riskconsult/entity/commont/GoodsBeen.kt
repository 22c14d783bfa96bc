/*
 * Store item with coin value, amount, overFlag and start time.
 */
package com.eldatro.riskconsult.entity.commont

/** 商品 */
class GoodsBeen {
    var id = ""
    var title = ""
    var cover = ""
    var coin = 0
    var amount = 0
    var overFlag = 0
    var beginTime = ""
}
