package com.eldatro.riskconsult.entity.commont

/** 我回答的问题 */
class MyAnswerBeen {
    var questionId = ""
    var questionTitle = ""
    var headUrl = ""
    var userName = ""
    var department = ""
    var technicalTitle = ""
    var hospitalName = ""
    var isVoice = false
    var voiceTime = 0
    var content = ""
}
