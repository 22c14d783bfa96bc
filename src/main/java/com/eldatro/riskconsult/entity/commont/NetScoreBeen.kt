/*
 * Day's credit summary: totalCoin is stored as sent, not summed from the task entries in list.
 */
package com.eldatro.riskconsult.entity.commont

/** 某天的学分记录：当天合计与明细 */
class NetScoreBeen {
    var totalCoin = 0
    var list: MutableList<TaskBeen> = mutableListOf()
}
