/*
 * Answer entry linked to its question by questionId, with author fields; isVoice is worked out
 * from type on each read rather than stored.
 */
package com.eldatro.riskconsult.entity.commont

/** 我回答的问题 */
class MyAnswerBeen {
    /** 回答的 id */
    var id = ""
    var questionId = ""
    var questionTitle = ""
    var headUrl = ""
    var userName = ""
    var department = ""
    var technicalTitle = ""
    var hospitalName = ""
    /** 回答的类型，1 为语音（content 为语音地址） */
    var type = 0
    val isVoice get() = type == 1
    var voiceTime = 0
    var content = ""
}
