/*
 * Groups the row types of the college details list; the outer class holds no data. Every nested
 * row class implements ViewResIdIm and reports its own layout resource, so a mixed list can take
 * each row's layout from the item itself. Helpers turn seconds into mm:ss, timestamps into dates
 * and comma-separated pictures into lists.
 */
package com.eldatro.riskconsult.ui.college.entity

import com.eldatro.riskconsult.R

/** 学院详情列表数据，条目见各嵌套类 */
class CollegeDetailsBeen {
    /**
     * Separate from CollegeHomeBeen.ViewResIdIm, so home rows and details rows do not share this
     * type.
     */
    interface ViewResIdIm {
        val layoutId: Int
    }

    class AspectAxisBeen : ViewResIdIm {
        /**
         * A getter rather than a stored field, so the layout is fixed by the class and cannot
         * change per item.
         */
        override val layoutId get() = R.layout.college_details_aspect_axis
        var week = ""
        var aspectDescription = ""
        var pictures = ""
        var articleId = ""
        var paragraphType = 0
        var articleType = ""
        fun pictureList() = pictures.splitList()
    }

    class TitleBeen(var typeName: String = "") : ViewResIdIm {
        override val layoutId get() = R.layout.college_details_title
    }

    class VideoBeen : ViewResIdIm {
        override val layoutId get() = R.layout.college_details_video
        var id = ""
        var coverUrl = ""
        var title = ""
        var duration = 0
        var watchNum = 0
        var createTime = 0L
        fun timeStr() = duration.durationStr()
        fun watchStr() = "${watchNum}次观看"
        fun releaseTimeStr() = createTime.dateStr()
    }

    class LectureVideoBeen : ViewResIdIm {
        override val layoutId get() = R.layout.college_details_lecture_video
        var id = ""
        var coverUrl = ""
        var title = ""
        var duration = 0
        var watchNum = 0
        fun watchStr() = "${watchNum}次观看"
        fun timeStr() = duration.durationStr()
    }

    /**
     * Reuses every field and formatter of the home discussion item and adds the answers listed
     * under it.
     */
    class DiscussBeen : CollegeHomeBeen.DiscussBeen(), ViewResIdIm {
        override val layoutId get() = R.layout.college_details_discuss
        var commentList: MutableList<CommentDetailsBeen> = ArrayList()
    }

    class ArticleBeen : ViewResIdIm {
        override val layoutId get() = R.layout.college_details_article
        var id = ""
        var coverUrl = ""
        var title = ""
        var readNum = 0
        var displayType = ""
        fun attachedInfo() = "${readNum}阅读"
    }

    class AspectBeen : ViewResIdIm {
        override val layoutId get() = R.layout.college_details_aspect
        var images = ""
        var name = ""
        var createTime = 0L
        fun timeStr() = createTime.dateStr()
    }

    /**
     * Same fields as AspectBeen but a different layout, so the class that is built decides how the
     * row looks.
     */
    class AspectWeekBeen : ViewResIdIm {
        override val layoutId get() = R.layout.college_details_aspect_week
        var images = ""
        var name = ""
        var createTime = 0L
        fun timeStr() = createTime.dateStr()
    }
}
