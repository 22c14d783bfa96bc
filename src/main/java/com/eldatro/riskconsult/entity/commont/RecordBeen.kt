/*
 * One entry in my submissions; all four fields default to empty strings.
 */
package com.eldatro.riskconsult.entity.commont

/** 我的提交记录 */
class RecordBeen {
    var id = ""
    var title = ""
    var statusName = ""
    var createTime = ""
}
