package com.eldatro.riskconsult.entity.request

/** 评论请求：indexId 资源标识；commentId 为回复或删除的评论，发表评论时为空 */
class RqComment(var indexId: String, var content: String = "", var commentId: String? = null, var replayForName: String? = null)
