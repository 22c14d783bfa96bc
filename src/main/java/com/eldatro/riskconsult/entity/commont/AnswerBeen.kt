/*
 * Answer record with author details, voice length, like state and its replies in nodes, which
 * starts empty rather than null.
 */
package com.eldatro.riskconsult.entity.commont

/** 回答 */
class AnswerBeen {
    var headUrl = ""
    var id = ""
    var userId = ""
    var userName = ""
    var department = ""
    var technicalTitle = ""
    var hospitalName = ""
    var type = 0
    var voiceTime = 0
    var content = ""
    var createTime = ""
    var thumbNum = 0
    var noThumb = false
    var deleteType = 0
    var asEssence = 0
    var nodes: MutableList<AnswerReplayBeen2> = mutableListOf()
}
