/*
 * Comment record with author details, like state, an essence flag and replies in nodes, which
 * starts empty rather than null.
 */
package com.eldatro.riskconsult.entity.commont

/** 评论 */
class CommentBeen {
    var commentId = ""
    var headImage = ""
    var id = ""
    var userId = ""
    var userName = ""
    var department = ""
    var technicalTitle = ""
    var hospitalName = ""
    var content = ""
    var createTime = ""
    var thumbNum = 0
    var noThumb = false
    var deleteType = 0
    var asEssence = 0
    var nodes: MutableList<AnswerReplayBeen2> = mutableListOf()
}
