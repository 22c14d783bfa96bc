/*
 * Serializable live detail record in which every field has a non-null default. titleList holds
 * ColumnBeen items, which are Serializable too, so the whole object can be serialized.
 */
package com.eldatro.riskconsult.ui.online.entity

import java.io.Serializable

/** 直播详情 */
class LiveDetailsBeen : Serializable {
    var id = ""
    var liveId = ""
    var roomId = ""
    var title = ""
    var nickName = ""
    var liveStatus = 0
    var startTime = 0L
    var asEnrol = false
    var enrolNum = 0
    var asExhibition = false
    var asForbidden = false
    var asSign = false
    /**
     * Kept as text, unlike enrolNum.
     */
    var watchNum = ""
    var currentUrl = ""
    var titleList: MutableList<ColumnBeen> = ArrayList()
}
