/*
 * Adds a Long id, defaulting to 0, to the fields inherited from LableBaseSelectBeen.
 */
package com.eldatro.riskconsult.entity.commont

import com.eldatro.riskconsult.entity.base.LableBaseSelectBeen

/** 风险评估类型（2级） */
class RiskTwoTypeBeen : LableBaseSelectBeen() {
    var id = 0L
}
