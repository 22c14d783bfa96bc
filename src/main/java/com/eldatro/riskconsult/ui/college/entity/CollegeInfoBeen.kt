/*
 * Holds one college's profile and its expert's details. The helpers format the hot count, the fan
 * count as 粉丝 N, and the comma-separated adept string as a list with blanks dropped.
 */
package com.eldatro.riskconsult.ui.college.entity

/** 学院信息，CollegeTabBeen 为详情页的分页 */
class CollegeInfoBeen {
    var id = ""
    var name = ""
    var background = ""
    var introduce = ""
    var about = ""
    var hotNum = 0
    var adept = ""
    var userId = ""
    var userHeadImage = ""
    var userName = ""
    var userIntroduction = ""
    var userFansNum = 0
    var asMaster = false
    var asCare = false
    var asJoin = false
    var tabList: MutableList<CollegeTabBeen> = ArrayList()
    fun hotStr() = "$hotNum"
    fun expertInfo() = "粉丝 $userFansNum"
    fun adeptList() = adept.splitList()

    class CollegeTabBeen {
        var id = ""
        var dataType = ""
        var pagerTitle = ""
    }
}
