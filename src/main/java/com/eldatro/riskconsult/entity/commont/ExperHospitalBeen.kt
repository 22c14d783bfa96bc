/*
 * Selectable hospital label that adds an id to the base name and action path.
 */
package com.eldatro.riskconsult.entity.commont

import com.eldatro.riskconsult.entity.base.LableBaseSelectBeen

/** 专家医院（可选中） */
class ExperHospitalBeen : LableBaseSelectBeen() {
    var id = ""
}
