package com.eldatro.riskconsult.entity.request

/** 添加小组成员请求 */
class RQInvitationMemeberBeen
