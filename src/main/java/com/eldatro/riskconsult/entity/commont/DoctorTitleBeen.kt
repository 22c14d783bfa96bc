/*
 * Picker title option showing name; list holds its child options for a second level.
 */
package com.eldatro.riskconsult.entity.commont

import com.contrarywind.interfaces.IPickerViewData

/** 职称选项 */
class DoctorTitleBeen(var name: String = "", var list: MutableList<DoctorTitleBeen> = mutableListOf()) : IPickerViewData {
    override fun getPickerViewText(): String = name
}
