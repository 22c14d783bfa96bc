/*
 * Adds an id and a paragraphType to the fields inherited from LableBaseSelectBeen.
 */
package com.eldatro.riskconsult.entity.commont

import com.eldatro.riskconsult.entity.base.LableBaseSelectBeen

/** 风险列表条目：name 为标题 */
class RiskThreeTypeBeen : LableBaseSelectBeen() {
    var id = ""
    var paragraphType = 0
}
