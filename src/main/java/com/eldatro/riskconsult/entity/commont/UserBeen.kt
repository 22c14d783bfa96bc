/*
 * Basic user info. id and headPortraitUrl are nullable and start null, the other texts start
 * empty, the counts start at 0 and newMsg starts false.
 */
package com.eldatro.riskconsult.entity.commont

/** 用户基本信息 */
class UserBeen {
    var id: String? = null
    var headPortraitUrl: String? = null
    var realName = ""
    var loginName = ""
    var authEndTime = ""
    var invitationCode = ""
    var thumbCount = 0
    var focusTargetCount = 0
    var fansCount = 0
    var telNum = ""
    var email = ""
    var newMsg = false
}
