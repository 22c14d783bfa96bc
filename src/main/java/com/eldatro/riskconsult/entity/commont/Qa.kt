/*
 * One collected question; the texts default to empty, the counts to 0, and picUrls to an empty
 * list.
 */
package com.eldatro.riskconsult.entity.commont

/** 收藏的问答 */
class Qa {
    var questionId = ""
    var title = ""
    var createTime = ""
    var readNum = 0
    var answerNum = 0
    var picUrls: MutableList<ImaBeen> = mutableListOf()
}
