package com.eldatro.riskconsult.entity.commont

/** 科室 */
class DeparmentBeen {
    var name = ""

    fun getPickerViewText(): String = name
}
