/*
 * Download row; titleSB is marked transient, so the prepared display text is left out of
 * serialization.
 */
package com.eldatro.riskconsult.entity.commont

/** 下载资料列表行 */
class Bo {
    var resType = 0
    var title = ""
    var titleMessage = ""
    @Transient
    var titleSB: CharSequence? = null
    var updateTime = ""
    var downTimes = 0
    var coin = 0
    var showLine = true
}
