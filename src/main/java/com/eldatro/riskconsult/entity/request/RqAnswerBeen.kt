/*
 * Answer submission body. It stays Serializable because the Serializable CommentParamsBeen holds
 * one, and answerId and url start null.
 */
package com.eldatro.riskconsult.entity.request

import java.io.Serializable

/** 提交问题回复请求 */
class RqAnswerBeen(var questionId: String = "", var answerId: String? = null) : Serializable {
    var content: String = ""
    var url: String? = null
    /** 1 为语音回答（content 为语音地址） */
    var type = 0
    var voiceTime = 0
}
