/*
 * Gender picker option: contentStr is shown, and gender is the value kept alongside it.
 */
package com.eldatro.riskconsult.entity.commont

import com.contrarywind.interfaces.IPickerViewData

/** 性别选项 */
class GenderBeen(val contentStr: String, val gender: String) : IPickerViewData {
    override fun getPickerViewText(): String = contentStr
}
