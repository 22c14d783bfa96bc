/*
 * One system message; its texts default to empty, isHistory to false and messType to 0.
 */
package com.eldatro.riskconsult.entity.commont

/** 系统消息 */
class SystemMsgBeen {
    var isHistory = false
    var messType = 0
    var body = ""
    var createTime = ""
    var extParameters = ""
}
