package com.eldatro.riskconsult.ui.college.entity

/** 视频评论（小视频 / 讲座章节共用）：targetId 为视频或章节 id，replyId 为被回复的评论 */
class RQVideoCommentAllBeen(var targetId: String = "", var content: String = "", var replyId: String? = null)
