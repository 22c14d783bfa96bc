/*
 * Group member with nickname, logo and an identity code.
 */
package com.eldatro.riskconsult.entity.commont

/** 小组成员 */
class MemberBeen {
    var nickName = ""
    var userLogo = ""
    var identity = 0
}
