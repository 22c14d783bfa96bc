/*
 * Mutable study-material record; text fields default to empty, and the numeric type fields default
 * to zero.
 */
package com.eldatro.riskconsult.ui.consultation.entity

/** 会诊学习资料 */
class TCArticleBeen {
    var id = ""
    var coverUrl = ""
    var title = ""
    var readStr = ""
    var timeStr = ""
    var resType = 0
    var paragraphType = 0
}
