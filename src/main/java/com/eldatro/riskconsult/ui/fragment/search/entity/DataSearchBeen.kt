/*
 * Open base for data search results, which TestSearchBeen extends without adding fields. The
 * CharSequence fields can hold styled text next to the plain strings.
 */
package com.eldatro.riskconsult.ui.fragment.search.entity

/** 资料搜索结果，ss 开头的字段为高亮后的文字 */
open class DataSearchBeen {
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
    var resType = 0
    var paragraphType = 0
    /** 已加入会诊（会诊学习资料搜索） */
    var added = false
}
