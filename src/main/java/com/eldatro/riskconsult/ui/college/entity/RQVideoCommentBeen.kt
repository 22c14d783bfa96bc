package com.eldatro.riskconsult.ui.college.entity

/** 小视频评论请求 */
class RQVideoCommentBeen
