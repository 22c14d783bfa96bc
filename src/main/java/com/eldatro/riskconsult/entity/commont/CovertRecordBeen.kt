/*
 * One exchange record: order id, item title, coin amount and creation time.
 */
package com.eldatro.riskconsult.entity.commont

/** 兑换记录 */
class CovertRecordBeen {
    var orderId = ""
    var title = ""
    var coin = 0
    var createTime = ""
}
