/*
 * Holds list data that starts as an empty mutable list, never null by default.
 */
package com.dratetix.lib_common.entity

/** AI 服务器的列表外层 */
class AIBaseListEntity<T> {
    var data: MutableList<T> = ArrayList()
}
