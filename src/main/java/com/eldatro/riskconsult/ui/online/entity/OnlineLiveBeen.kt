/*
 * One live entry for lists. startTime is a Long defaulting to 0, and all text fields default to
 * empty.
 */
package com.eldatro.riskconsult.ui.online.entity

/** 直播条目，liveStatus 0 未开始 1 直播中 2 已结束 */
class OnlineLiveBeen {
    var id = ""
    var title = ""
    var liveStatus = 0
    var asOpen = false
    var asEnrol = false
    var coverUrl = ""
    var nickName = ""
    var startTime = 0L
}
