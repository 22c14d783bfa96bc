/*
 * Holds the unsent comment text, content, for the item named by id.
 */
package com.eldatro.riskconsult.widget.input.entity

/**
 * 草稿：某条内容（id）下还没发出的评论
 */
class DraftBeen(val id: String) {
    var content: String? = null
}
