/*
 * Holds a system message's jump parameters; the strings default to empty and the two type codes to
 * 0.
 */
package com.eldatro.riskconsult.entity.commont

/** 系统消息的跳转参数 */
class PushMsgBeen {
    var atcType = 0
    var paragraphType = 0
    var indexId = ""
    var userId = ""
    var talkId = ""
    var questionId = ""
}
