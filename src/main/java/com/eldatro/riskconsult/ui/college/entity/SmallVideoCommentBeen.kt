/*
 * Backs the comment UI with plain fields. Each CommentItemIm getter returns a field, and the two
 * setters write back the thumb count and thumb state, so a change made through the interface shows
 * on the next bind. ReplayBeen does the same for one reply's name and text.
 */
package com.eldatro.riskconsult.ui.college.entity

import com.eldatro.riskconsult.ui.college.comment.entity.CommentItemIm

/** 小视频评论及其回复 */
class SmallVideoCommentBeen : CommentItemIm {
    var id = ""
    var userHeadImage = ""
    var userName = ""
    var content = ""
    var thumbNum = 0
    var asThumb = false
    var asAllowRm = false
    var imageList: MutableList<ImageBeen> = ArrayList()
    override fun commentId() = id
    override fun commentAsThumb() = asThumb
    override fun commentThumbNum() = thumbNum
    override fun commentSetThumbNum(num: Int) { thumbNum = num }
    override fun commentIsThumb(thumb: Boolean) { asThumb = thumb }
    override fun commentUserHead() = userHeadImage
    override fun commentUserName() = userName
    override fun commentContent() = content
    override fun commentAsAllowRm() = asAllowRm
    override fun commentImages() = imageList

    class ReplayBeen : CommentItemIm.ReplyItemIm {
        var userName = ""
        var content = ""
        override fun replyUserName() = userName
        override fun replyContent() = content
    }
}
