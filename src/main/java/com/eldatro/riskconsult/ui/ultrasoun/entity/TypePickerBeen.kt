/*
 * A picker option with an integer id and a display label.
 */
package com.eldatro.riskconsult.ui.ultrasoun.entity

import com.contrarywind.interfaces.IPickerViewData
import com.dratetix.lib_common.entity.BaseSelectBean

class TypePickerBeen(
        val id:Int,
        val value:String = ""
):BaseSelectBean(), IPickerViewData {
    /**
     * Returns value unchanged, so an option built with only an id shows an empty label.
     */
    override fun getPickerViewText(): String = value
}
