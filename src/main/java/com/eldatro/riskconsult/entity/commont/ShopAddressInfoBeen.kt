/*
 * Delivery address tied to an order through orderId; every field defaults to empty.
 */
package com.eldatro.riskconsult.entity.commont

/** 订单收货地址 */
class ShopAddressInfoBeen {
    var orderId = ""
    var name = ""
    var telNo = ""
    var address = ""
}
