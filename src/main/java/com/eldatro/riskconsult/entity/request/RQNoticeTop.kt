package com.eldatro.riskconsult.entity.request

/** 修改小组消息状态请求 */
class RQNoticeTop
