/*
 * Mutable holder for one question. Every text field defaults to an empty string, both counts to 0,
 * and picUrls to a new empty list.
 */
package com.eldatro.riskconsult.entity.commont

/** 问题 */
class QAContentBeen {
    var id = ""
    var userId = ""
    var title = ""
    var description = ""
    var typeName = ""
    var headUrl = ""
    var userName = ""
    var department = ""
    var technicalTitle = ""
    var hospitalName = ""
    var createTime = ""
    var readNum = 0
    var answerNum = 0
    var picUrls: MutableList<ImaBeen> = mutableListOf()
}
