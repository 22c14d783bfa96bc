package com.eldatro.riskconsult.entity.commont

/** 性别选项 */
class GenderBeen(val contentStr: String, val gender: String) {
    fun getPickerViewText(): String = contentStr
}
