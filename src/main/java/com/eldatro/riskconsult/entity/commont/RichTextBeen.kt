/*
 * Article detail: id, title and content default to empty, and asCollect starts false.
 */
package com.eldatro.riskconsult.entity.commont

/** 文章详情 */
class RichTextBeen {
    var id = ""
    var title = ""
    var content = ""
    /** 本人已收藏 */
    var asCollect = false
}
