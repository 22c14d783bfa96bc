package com.dratetix.lib_common.entity

/**
 * 分页列表：当前页 current（从 1 开始），每页 size 条，共 pages 页
 */
open class BaseListBeen<T> {
    var records: MutableList<T> = ArrayList()
    var current: Int = 1
    var size: Int = 10
    var pages: Int = 0
    var total: Int = 0

    /** 是否还有下一页 */
    fun hasMore(): Boolean = current < pages
}
