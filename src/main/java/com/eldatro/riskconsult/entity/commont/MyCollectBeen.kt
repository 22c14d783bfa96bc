/*
 * Saved article or video row; coverUrl may be null and asNew is an integer flag.
 */
package com.eldatro.riskconsult.entity.commont

/** 收藏的文章或视频 */
class MyCollectBeen {
    var indexId = ""
    var atcType = 0
    var paragraphType = 0
    var coverUrl: String? = null
    var asNew = 0
    var title = ""
    var readNum = 0
    var createTime = ""
}
