/*
 * One video list item: id, cover, title and read count, each with a non-null default.
 */
package com.eldatro.riskconsult.entity.commont

/** 视频 */
class TVContentBeen {
    var id = ""
    var coverUrl = ""
    var title = ""
    var readNum = 0
}
