/*
 * Plain data for one video search result, with a CharSequence ssTitle.
 */
package com.eldatro.riskconsult.ui.fragment.search.entity

/** 视频搜索结果 */
class VideoSearchBeen {
    var id = ""
    var title = ""
    var ssTitle: CharSequence? = null
    var coverUrl = ""
    var displayType = ""
    var showDivider = false
}
