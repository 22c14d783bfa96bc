/*
 * Three integer counters, each 0 by default.
 */
package com.eldatro.riskconsult.ui.online.entity

/** 在线教育提醒数 */
class RemindBeen {
    var liveRemind = 0
    var examRemind = 0
    var diagRemind = 0
}
