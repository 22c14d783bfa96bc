/*
 * One daily task; sbRemark is marked transient, so field-based serializers skip it.
 */
package com.eldatro.riskconsult.entity.commont

/** 今日任务 */
class TaskBeen {
    var taskType = 0
    var taskCoin = 0
    var remark: String? = null
    @Transient
    var sbRemark: CharSequence? = null
}
