/*
 * Exposes a small video's cover, play URL, thumb state and title through VideoDetailsIm, the same
 * way the lecture chapter type does.
 */
package com.eldatro.riskconsult.ui.college.entity

import com.eldatro.riskconsult.ui.college.video.VideoDetailsIm

/** 小视频详情 */
class SmallVideoDetailsBeen : VideoDetailsIm {
    var coverUrl = ""
    var videoUrl = ""
    var title = ""
    var asThumb = false
    override fun videoCoverUrl() = coverUrl
    override fun videoPlayUrl() = videoUrl
    override fun videoThumb() = asThumb
    override fun videoTitle() = title
}
