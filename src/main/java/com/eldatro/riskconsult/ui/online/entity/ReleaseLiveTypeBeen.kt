/*
 * An id and display name pair, both empty by default.
 */
package com.eldatro.riskconsult.ui.online.entity

/** 直播申请类型 */
class ReleaseLiveTypeBeen {
    var id = ""
    var name = ""
}
