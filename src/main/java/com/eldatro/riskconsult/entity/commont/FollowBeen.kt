/*
 * Follow or follower entry with profile fields and mutualStatus as an integer code.
 */
package com.eldatro.riskconsult.entity.commont

/** 关注或粉丝 */
class FollowBeen {
    var userId = ""
    var headPortraitUrl = ""
    var realName = ""
    var department = ""
    var title = ""
    var hospitalName = ""
    var mutualStatus = 0
}
