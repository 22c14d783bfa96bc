package com.eldatro.riskconsult.entity.request

/** 发表动态 */
class RqDynamicBeen(var content: String = "")
