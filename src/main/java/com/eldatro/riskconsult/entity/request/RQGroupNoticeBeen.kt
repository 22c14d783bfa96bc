package com.eldatro.riskconsult.entity.request

/** 修改小组请求 */
class RQGroupNoticeBeen
