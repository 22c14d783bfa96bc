package com.eldatro.riskconsult.entity.commont

/** 职称选项 */
class DoctorTitleBeen(var name: String = "", var list: MutableList<DoctorTitleBeen> = mutableListOf()) {
    fun getPickerViewText(): String = name
}
