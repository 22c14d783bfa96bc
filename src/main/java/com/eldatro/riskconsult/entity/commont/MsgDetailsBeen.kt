/*
 * Feedback detail; image and reply default to null, and the other fields to empty.
 */
package com.eldatro.riskconsult.entity.commont

/** 反馈详情 */
class MsgDetailsBeen {
    var remark = ""
    var image: String? = null
    var reply: String? = null
    var createTime = ""
}
