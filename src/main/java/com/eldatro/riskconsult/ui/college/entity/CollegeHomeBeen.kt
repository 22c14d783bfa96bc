/*
 * Holds the item types of the college home page. Counts become display text, comma-separated
 * labels and images become lists with blank entries dropped, and durations become mm:ss.
 */
package com.eldatro.riskconsult.ui.college.entity

import com.eldatro.riskconsult.entity.commont.ImaBeen

/** 学院首页数据，列表条目见各嵌套类 */
class CollegeHomeBeen {
    interface ViewResIdIm {
        val layoutId: Int
    }

    class HeadBeen(var resId: Int = 0, var content: String = "", var hasMore: Boolean = false)

    class CollegeList(var list: MutableList<CollegeBeen> = ArrayList())

    class CollegeBeen {
        var id = ""
        var icon = ""
        var name = ""
        var hotNum = 0
        var memberNum = 0
        var label = ""
        var asJoin = false
        var asOpen = false
        fun hotStr() = "$hotNum"
        fun attachInfo() = "${memberNum}人已加入"
        fun labelList() = label.splitList()
    }

    class LectureBeen {
        var coverUrl = ""
        var title = ""
        var userName = ""
        var watchNum = 0
        var duration = 0
        fun watchStr() = "${watchNum}次观看"
        fun timeStr() = duration.durationStr()
    }

    /**
     * Open so the details page discussion item can extend it with its answers.
     */
    open class DiscussBeen {
        var id = ""
        var content = ""
        var images = ""
        var userHeadImage = ""
        var userName = ""
        var createTime = 0L
        var browseNum = 0
        var collectNum = 0
        var answerNum = 0
        var thumbNum = 0
        var asThumb = false
        fun releaseTime() = createTime.dateStr()
        fun browseStr() = "${browseNum}浏览"
        fun collectStr() = "${collectNum}收藏"
        fun answerStr() = "${answerNum}回答"
        fun thumbStr() = "$thumbNum"
        /**
         * Each non-blank URL becomes one ImaBeen, e.g. "a.jpg,,b.jpg" gives two items.
         */
        fun imageList() = images.splitList().map { ImaBeen(it) }
    }
}
