/*
 * Plain data for one live search result, with an integer liveStatus code and the asOpen and
 * asEnrol flags.
 */
package com.eldatro.riskconsult.ui.fragment.search.entity

/** 直播搜索结果，liveStatus 2 为已结束 */
class LiveSearchBeen {
    var id = ""
    var title = ""
    var ssTitle: CharSequence? = null
    var coverUrl = ""
    var liveStatus = 0
    var asOpen = false
    var asEnrol = false
    var showDivider = false
}
