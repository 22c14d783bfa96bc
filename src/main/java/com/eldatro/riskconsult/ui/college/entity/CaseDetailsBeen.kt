/*
 * Holds one case's detail fields and formats them for display: counts get their unit text,
 * createTime becomes a yyyy-MM-dd date, and the comma-separated images string becomes ImaBeen
 * items without blank entries.
 */
package com.eldatro.riskconsult.ui.college.entity

import com.eldatro.riskconsult.entity.commont.ImaBeen

/** 病例详情 */
class CaseDetailsBeen {
    var userHeadImage = ""
    var userName = ""
    var createTime = 0L
    var content = ""
    var images = ""
    var browseNum = 0
    var collectNum = 0
    var answerNum = 0
    var thumbNum = 0
    var asThumb = false
    fun showTime() = createTime.dateStr()
    fun browseStr() = "${browseNum}浏览"
    fun collectStr() = "${collectNum}收藏"
    fun answerStr() = "${answerNum}回答"
    fun thumbStr() = "$thumbNum"
    fun imageList() = images.splitList().map { ImaBeen(it) }
}
