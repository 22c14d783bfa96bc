/*
 * Exposes a lecture chapter's cover, play URL, thumb state and title through VideoDetailsIm, so
 * video code can treat it like a small video.
 */
package com.eldatro.riskconsult.ui.college.entity

import com.eldatro.riskconsult.ui.college.video.VideoDetailsIm

/** 讲座视频章节详情 */
class LectureVideoBeen : VideoDetailsIm {
    var coverUrl = ""
    var videoUrl = ""
    var title = ""
    var asThumb = false
    override fun videoCoverUrl() = coverUrl
    override fun videoPlayUrl() = videoUrl
    override fun videoThumb() = asThumb
    override fun videoTitle() = title
}
