/*
 * Post record with text, like and comment counts, time and its images.
 */
package com.eldatro.riskconsult.entity.commont

/** 动态 */
class DynamicBeen {
    var talkId = ""
    var content = ""
    var thumbCount = 0
    var commentCount = 0
    var createTime = ""
    var picUrls: MutableList<ImaBeen> = mutableListOf()
}
