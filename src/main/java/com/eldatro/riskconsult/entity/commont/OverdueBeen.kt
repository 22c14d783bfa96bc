/*
 * Expiry notice; type defaults to -1 rather than 0, and hintStr holds the text.
 */
package com.eldatro.riskconsult.entity.commont

/** 账号到期提示 */
class OverdueBeen {
    var type = -1
    var hintStr = ""
}
