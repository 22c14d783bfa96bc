/*
 * Visit slot with workDay as a Long, plus integer type and level codes.
 */
package com.eldatro.riskconsult.entity.commont

/** 出诊时间 */
class NetVisitTimeBeen {
    var workDay = 0L
    var type = 0
    var level = 0
}
