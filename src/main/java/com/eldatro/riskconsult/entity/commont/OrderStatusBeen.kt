/*
 * Exchange result holding a type code and the order id.
 */
package com.eldatro.riskconsult.entity.commont

/** 兑换结果 */
class OrderStatusBeen {
    var type = 0
    var orderId = ""
}
