/*
 * Holds the text of a single outgoing chat message.
 */
package com.eldatro.riskconsult.ui.online.entity.im

/** 发送的聊天消息 */
class SendMessageBeen {
    var msg = ""
}
