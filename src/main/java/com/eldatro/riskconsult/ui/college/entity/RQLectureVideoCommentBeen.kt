package com.eldatro.riskconsult.ui.college.entity

/** 讲座视频评论请求 */
class RQLectureVideoCommentBeen(var chapterId: String = "", var content: String = "", var replyId: String? = null,
    var imageList: List<ImageBeen> = ArrayList(), var voiceUrl: String? = null)
