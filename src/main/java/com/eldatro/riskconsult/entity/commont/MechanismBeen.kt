/*
 * Hospital card with name, logo, rank, address and a list of strengths in adeptList.
 */
package com.eldatro.riskconsult.entity.commont

/** 专科医院 */
class MechanismBeen {
    var name = ""
    var logo = ""
    var rank = ""
    var address = ""
    var adeptList: MutableList<String> = mutableListOf()
}
