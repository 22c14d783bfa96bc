/*
 * Selectable major label that adds an id to the base name and action path.
 */
package com.eldatro.riskconsult.entity.commont

import com.eldatro.riskconsult.entity.base.LableBaseSelectBeen

/** 专业（可选中） */
class MajorBeen : LableBaseSelectBeen() {
    var id = ""
}
