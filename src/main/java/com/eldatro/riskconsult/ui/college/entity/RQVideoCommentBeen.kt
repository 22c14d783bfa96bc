package com.eldatro.riskconsult.ui.college.entity

/** 小视频评论请求 */
class RQVideoCommentBeen(var videoId: String = "", var content: String = "", var replyId: String? = null,
    var imageList: List<ImageBeen> = ArrayList(), var voiceUrl: String? = null)
