/*
 * Home grid cell: id, resource id, label, and visibility and VIP flags.
 */
package com.eldatro.riskconsult.entity.commont

/** 首页宫格 */
class HomeGridBeen {
    var id = 0
    var resId = 0
    var content = ""
    var isShow = false
    var isVIP = false
}
