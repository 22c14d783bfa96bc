package com.eldatro.riskconsult.entity.request

/** 发表动态请求 */
class RqDynamicBeen
