package com.eldatro.riskconsult.entity.request

/** 点赞请求 */
class RqThumb
