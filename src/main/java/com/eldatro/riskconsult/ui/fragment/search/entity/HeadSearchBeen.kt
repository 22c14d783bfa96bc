/*
 * Two strings for a result group header: its type name and a message.
 */
package com.eldatro.riskconsult.ui.fragment.search.entity

/** 搜索结果分组标题 */
class HeadSearchBeen {
    var typeName = ""
    var message = ""
}
