package com.eldatro.riskconsult.entity.request

/** 添加小组公告请求 */
class AddNoticeBeen
