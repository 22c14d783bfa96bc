package com.eldatro.riskconsult.entity.request

/** 提交问题回复请求 */
class RqAnswerBeen
