/*
 * Describes one selectable node that links to its parent through parentId and parentBeen, and
 * shows itself in a picker by its inherited name.
 */
package com.eldatro.riskconsult.entity.commont

import com.contrarywind.interfaces.IPickerViewData
import com.eldatro.riskconsult.entity.base.LableBaseSelectBeen

/**
 * Generated equals, hashCode and toString cover only these constructor fields, parentBeen
 * included, and skip inherited ones such as name.
 */
data class MultipleTypeBeen(
    var id: String = "",
    var parentId: String = "",
    var asChild: Boolean = false,
    var deep: Int = 1,
    var icon: String = "",
    var paragraphType: Int = 0,
    var auditStatus: Int = 0,
    var coverUrl: String = "",
    var createTime: String = "",
    var readNum: Int = 0,
    var headPosition:Int = 0,
    var isHead:Boolean =false,
    var num:String = "",
    var isToDetails:Boolean = false,
    var showDivider:Boolean = true,
    var icons:MutableList<String> = mutableListOf(),
    var parentBeen:MultipleTypeBeen? =null
) : LableBaseSelectBeen(), IPickerViewData {

    /**
     * The picker wheel displays name, not id.
     */
    override fun getPickerViewText(): String {
        return name
    }
}
