/*
 * Video detail that joins author info with the video itself. The as-prefixed flags asOwn, asFocus,
 * asThumb and asCollect start false, and thumbNum starts at 0.
 */
package com.eldatro.riskconsult.entity.commont

/** 视频详情 */
class TVDetailsBeen {
    var authorId = ""
    var authorName = ""
    var headUrl = ""
    var department = ""
    var technicalTitle = ""
    var hospitalName = ""
    var introduction = ""
    var asOwn = false
    var asFocus = false
    var title = ""
    var coverUrl = ""
    var videoUrl = ""
    var thumbNum = 0
    var asThumb = false
    var asCollect = false
}
