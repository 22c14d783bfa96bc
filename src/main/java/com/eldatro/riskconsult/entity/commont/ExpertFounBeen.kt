/*
 * Expert summary: user id, name, avatar, title and hospital, all empty by default.
 */
package com.eldatro.riskconsult.entity.commont

/** 专家 */
class ExpertFounBeen {
    var userId = ""
    var name = ""
    var headImage = ""
    var title = ""
    var hospitalName = ""
}
