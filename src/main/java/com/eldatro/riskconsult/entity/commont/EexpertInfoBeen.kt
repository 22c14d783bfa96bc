/*
 * Holds one expert's profile fields, counters and two visit-time lists as a data class, with
 * helpers that join the adept list into one comma-separated string and report whether any
 * expWorkRes entries exist.
 */
package com.eldatro.riskconsult.entity.commont


//专家

data class EexpertInfoBeen(
    var adeptList: List<String> = mutableListOf(),//擅长
    var asFocus: Boolean = false,//专家是否已关注
    var asMyself: Boolean = false,//是否是自己
    var asSymposia: Int = 0,//专家讲义总数
    var city: String = "",//市
    var currentAsSymposia: Boolean = false,//是否非在线讲义
    var department: String = "",//科室
    var expId: String = "",//专家id
    var expertName: String = "",//专家姓名
    var expertRank: String = "",//专家排名
    var headPortraitUrl: String = "",//专家照片
    var hospitalId: String = "",//医院id
    var hospitalName: String = "",//医院名称
    var introduction: String = "",//简介
    var province: String = "",//省
    var symposiaEnd: String = "",//讲义结束时间
    var symposiaStart: String = "",//讲义开始时间
    var title: String = "",//职称
    var userId: String = "",

    var canAsk: Boolean = false,//当前是否可以继续向专家提问
    var asExpert: Boolean = false,//是否是专家
    var asUpdate: String = "0",
    var dynamicCounts: String= "0",
    var followCounts: String= "0",
    var fansCounts: Int= 0,
    var thumbCounts: String= "0",

    val expWorkRes: List<NetVisitTimeBeen> = mutableListOf(),//坐诊
    val expertWork: java.util.ArrayList<VisitTimeBeen> = arrayListOf(),//坐诊
) {

    /**
     * Appends each entry followed by a comma, then trims the last comma, so ["a","b"] becomes
     * "a,b,", then "a,b".
     */
    fun getAdeptStr():String{
        // An empty list returns an empty string at once.
        if (adeptList.isEmpty())return ""
        var adepts = ""
        adeptList.forEach {
            adepts+= "$it,"
        }
        // removeSuffix removes just one trailing comma, so ["a,"] gives "a,," and then "a,".
        adepts = adepts.removeSuffix(",")
        return adepts
    }
    /**
     * Looks only at expWorkRes; entries in expertWork alone still give false.
     */
    fun asVisitTime():Boolean{
        return expWorkRes.isNotEmpty()
    }
}
