/*
 * Group summary: name, logo, an identity code and groupCode.
 */
package com.eldatro.riskconsult.entity.commont

/** 小组 */
class GroupBeen {
    var name = ""
    var groupLogo = ""
    var identity = 0
    var groupCode = ""
}
