package com.eldatro.riskconsult.ui.online.entity

/** 直播评论请求 */
class RQCommentParamsBeen(var replayId: String = "", var content: String? = null)
