package com.eldatro.riskconsult.entity.request

/** 评论请求 */
class RqComment
