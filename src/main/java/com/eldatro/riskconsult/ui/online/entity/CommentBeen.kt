/*
 * One comment as shown in a list: author avatar, author name and text, all defaulting to empty.
 */
package com.eldatro.riskconsult.ui.online.entity

/** 直播评论 */
class CommentBeen {
    var fromUserAvatar = ""
    var fromUserName = ""
    var content = ""
}
