/*
 * Question record with read and answer counts and its attached images in imageList.
 */
package com.eldatro.riskconsult.entity.commont

/** 专家问答 */
class ExpertQABeen {
    var id = ""
    var title = ""
    var description = ""
    var readNum = 0
    var answerNum = 0
    var imageList: MutableList<ImaBeen> = mutableListOf()
}
