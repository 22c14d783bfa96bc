package com.eldatro.riskconsult.ui.college.entity

/** 小视频评论及其回复 */
class SmallVideoCommentBeen {
    class ReplayBeen
}
