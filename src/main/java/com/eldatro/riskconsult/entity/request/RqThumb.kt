package com.eldatro.riskconsult.entity.request

/** 点赞请求：indexId 为视频或评论标识 */
class RqThumb(var indexId: String)
