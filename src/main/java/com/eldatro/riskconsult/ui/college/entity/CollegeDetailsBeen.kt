package com.eldatro.riskconsult.ui.college.entity

/** 学院详情列表数据，条目见各嵌套类 */
class CollegeDetailsBeen {
    interface ViewResIdIm {
        val layoutId: Int
    }

    class AspectAxisBeen {
        var week = ""
        var aspectDescription = ""
        var pictures = ""
        var articleId = ""
        var paragraphType = 0
        var articleType = ""
        fun pictureList() = pictures.splitList()
    }

    class TitleBeen(var typeName: String = "")

    class VideoBeen {
        var coverUrl = ""
        var title = ""
        var duration = 0
        var watchNum = 0
        var createTime = 0L
        fun timeStr() = duration.durationStr()
        fun watchStr() = "${watchNum}次观看"
        fun releaseTimeStr() = createTime.dateStr()
    }

    class LectureVideoBeen {
        var coverUrl = ""
        var title = ""
        var duration = 0
        var watchNum = 0
        fun watchStr() = "${watchNum}次观看"
        fun timeStr() = duration.durationStr()
    }

    class DiscussBeen : CollegeHomeBeen.DiscussBeen() {
        var commentList: MutableList<CommentDetailsBeen> = ArrayList()
    }

    class ArticleBeen {
        var coverUrl = ""
        var title = ""
        var readNum = 0
        var displayType = ""
        fun attachedInfo() = "${readNum}阅读"
    }

    class AspectBeen {
        var images = ""
        var name = ""
        var createTime = 0L
        fun timeStr() = createTime.dateStr()
    }

    class AspectWeekBeen {
        var images = ""
        var name = ""
        var createTime = 0L
        fun timeStr() = createTime.dateStr()
    }
}
