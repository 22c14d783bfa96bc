/*
 * Request body holding a title, type id, start time and introduction, which default to empty or 0.
 */
package com.eldatro.riskconsult.ui.online.entity

/** 申请直播请求 */
class RQReleaseLiveBeen {
    var title = ""
    var typeId = ""
    var startTime = 0L
    var introduction = ""
}
