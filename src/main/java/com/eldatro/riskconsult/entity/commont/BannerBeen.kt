/*
 * Banner item; linkType chooses whether linkUrl or indexId is used.
 */
package com.eldatro.riskconsult.entity.commont

/** 广告图片：linkType 1 网页（linkUrl），2 视频（indexId） */
class BannerBeen {
    var title = ""
    var imgUrl = ""
    var linkType = 0
    var linkUrl = ""
    var indexId = ""
}
