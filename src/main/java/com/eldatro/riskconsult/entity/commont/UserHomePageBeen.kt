/*
 * A user's home page. asUpdate is a String defaulting to "0", while asMyself and asFocus are
 * Booleans and gender is an Int.
 */
package com.eldatro.riskconsult.entity.commont

/** 用户个人主页 */
class UserHomePageBeen {
    var headPortraitUrl = ""
    var realName = ""
    var gender = 0
    var department = ""
    var title = ""
    var hospitalName = ""
    var focusTargetCount = 0
    var fansCount = 0
    var thumbCount = 0
    var asMyself = false
    var asUpdate = "0"
    var asFocus = false
}
