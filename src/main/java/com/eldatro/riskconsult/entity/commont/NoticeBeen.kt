/*
 * Notice with a show flag, image, type code and link URL.
 */
package com.eldatro.riskconsult.entity.commont

/** 首页公告 */
class NoticeBeen {
    var asShow = false
    var img = ""
    var noticeType = 0
    var linkurl = ""
}
