/*
 * Abstracts a comment for the shared comment UI: getters feed the row, commentSetThumbNum and
 * commentIsThumb write thumb changes back, and ReplyItemIm gives each reply's name and text.
 */
package com.eldatro.riskconsult.ui.college.comment.entity

import com.dratetix.lib_common.entity.MultipleFileIm

/** 视频评论列表的一条评论 */
interface CommentItemIm {
    fun commentId(): String
    fun commentAsThumb(): Boolean
    fun commentThumbNum(): Int
    fun commentSetThumbNum(num: Int)
    fun commentIsThumb(thumb: Boolean)
    fun commentUserHead(): String
    fun commentUserName(): String
    fun commentContent(): String
    fun commentAsAllowRm(): Boolean
    fun commentImages(): List<MultipleFileIm>

    /** 评论下的一条回复 */
    interface ReplyItemIm {
        fun replyUserName(): String
        fun replyContent(): String
    }
}
