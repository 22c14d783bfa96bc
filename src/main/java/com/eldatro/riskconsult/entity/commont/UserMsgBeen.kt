/*
 * One feedback message; asRead starts false and the texts start empty.
 */
package com.eldatro.riskconsult.entity.commont

/** 反馈消息 */
class UserMsgBeen {
    var id = ""
    var remark = ""
    var createTime = ""
    var asRead = false
}
