/*
 * Department entry; the picker shows its name as the option text.
 */
package com.eldatro.riskconsult.entity.commont

import com.contrarywind.interfaces.IPickerViewData

/** 科室 */
class DeparmentBeen : IPickerViewData {
    var name = ""

    override fun getPickerViewText(): String = name
}
