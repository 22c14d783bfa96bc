/*
 * An id and name pair, both empty by default.
 */
package com.eldatro.riskconsult.ui.online.entity

/** 回放类型 */
class ReplayTypeBeen {
    var id = ""
    var name = ""
}
