/*
 * Replay detail record with a play URL, a praise count and praise and collect flags. All fields
 * have non-null defaults.
 */
package com.eldatro.riskconsult.ui.online.entity

/** 回放详情；asForbidden 为 true 时可以评论（与直播详情一致） */
class ReplayDetailsBeen {
    var id = ""
    var title = ""
    var currentUrl = ""
    var praiseNum = 0
    var asPraise = false
    var asCollect = false
    var asForbidden = false
}
