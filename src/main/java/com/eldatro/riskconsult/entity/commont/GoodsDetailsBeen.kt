/*
 * Item detail that adds an inner cover, detail text and asJoined to the list fields.
 */
package com.eldatro.riskconsult.entity.commont

/** 商品详情 */
class GoodsDetailsBeen {
    var id = ""
    var title = ""
    var innerCover = ""
    var detail = ""
    var coin = 0
    var amount = 0
    var overFlag = 0
    var asJoined = false
    var beginTime = ""
}
