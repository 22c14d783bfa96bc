/*
 * Plain data for one college search result; ssTitle is a CharSequence so it can hold styled text.
 */
package com.eldatro.riskconsult.ui.fragment.search.entity

/** 学院搜索结果 */
class CollegeSearchBeen {
    var id = ""
    var name = ""
    var icon = ""
    var ssTitle: CharSequence? = null
    var hotNum = 0
    var introduce = ""
    var showDivider = false
}
