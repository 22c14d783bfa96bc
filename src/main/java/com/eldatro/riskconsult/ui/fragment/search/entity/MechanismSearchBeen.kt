/*
 * Institution search result. Name, address and rank each have a CharSequence counterpart, and
 * adeptList starts as an empty mutable list rather than null.
 */
package com.eldatro.riskconsult.ui.fragment.search.entity

/** 机构搜索结果 */
class MechanismSearchBeen {
    var name = ""
    var address = ""
    var rank = ""
    var ssName: CharSequence? = null
    var ssAddress: CharSequence? = null
    var ssRank: CharSequence? = null
    var icon = ""
    var province = ""
    var adeptList: MutableList<String> = ArrayList()
    var displayType = ""
    var showDivider = false
}
