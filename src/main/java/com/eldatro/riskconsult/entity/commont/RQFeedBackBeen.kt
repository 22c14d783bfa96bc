/*
 * Feedback request body: type must be given, while tel, image and remark start as null.
 */
package com.eldatro.riskconsult.entity.commont

/** 意见反馈 */
class RQFeedBackBeen(var type: Int) {
    var tel: String? = null
    var image: String? = null
    var remark: String? = null
}
