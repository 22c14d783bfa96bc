/*
 * Today's task summary: three coin counters plus a list of TaskBeen entries.
 */
package com.eldatro.riskconsult.entity.commont

/** 今日总任务 */
class TaskAllBeen {
    var maxCoin = 0
    var curCoin = 0
    var todayCoin = 0
    var userTodayCoinDetailList: MutableList<TaskBeen> = mutableListOf()
}
