package com.eldatro.riskconsult.entity.request

/** 动态评论请求 */
class RqDynamicBody
