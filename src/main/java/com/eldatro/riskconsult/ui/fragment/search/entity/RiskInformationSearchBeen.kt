/*
 * Has DataSearchBeen's fields except resType, paragraphType and added, but it is a separate class,
 * so a type filter for one never matches the other.
 */
package com.eldatro.riskconsult.ui.fragment.search.entity

/** 风险资讯搜索结果 */
class RiskInformationSearchBeen {
    var id = ""
    var title = ""
    var introduction = ""
    var ssTitle: CharSequence? = null
    var ssIntroduction: CharSequence? = null
    var displayType = ""
    var showDivider = false
    var downTimes = 0
    var updateTime = ""
    var coin = 0
}
