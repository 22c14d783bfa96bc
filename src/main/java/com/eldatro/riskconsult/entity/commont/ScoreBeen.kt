/*
 * Holds a single counter, curCoin, which starts at 0.
 */
package com.eldatro.riskconsult.entity.commont

/** 我的积分 */
class ScoreBeen {
    var curCoin = 0
}
