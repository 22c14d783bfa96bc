package com.eldatro.riskconsult.ui.score.exam.entity

/** 邀请考试成员请求 */
class RQInvitationMemberBeen
