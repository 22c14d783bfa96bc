package com.eldatro.riskconsult.ui.college.entity

/** 视频评论（小视频 / 讲座章节共用）：targetId 为视频或章节 id，replyId 为被回复的评论，imageList / voiceUrl 为随评论上传的图片、语音 */
class RQVideoCommentAllBeen(var targetId: String = "", var content: String = "", var replyId: String? = null,
                            var imageList: List<ImageBeen> = ArrayList(), var voiceUrl: String? = null)
