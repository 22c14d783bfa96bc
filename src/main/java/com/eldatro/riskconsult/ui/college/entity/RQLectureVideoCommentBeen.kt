package com.eldatro.riskconsult.ui.college.entity

/** 讲座视频评论请求 */
class RQLectureVideoCommentBeen
