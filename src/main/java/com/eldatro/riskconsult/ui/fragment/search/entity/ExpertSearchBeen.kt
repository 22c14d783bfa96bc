/*
 * Plain data for one expert search result; only the name has a CharSequence counterpart, ssName.
 */
package com.eldatro.riskconsult.ui.fragment.search.entity

/** 专家搜索结果 */
class ExpertSearchBeen {
    var userId = ""
    var name = ""
    var ssName: CharSequence? = null
    var headImage = ""
    var title = ""
    var hospitalName = ""
    var displayType = ""
    var showDivider = false
}
