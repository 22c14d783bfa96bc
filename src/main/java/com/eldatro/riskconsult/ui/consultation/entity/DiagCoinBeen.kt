/*
 * Carries a user's credit balance and the optional cost of one application; applyNeedInfo stays
 * null until set.
 */
package com.eldatro.riskconsult.ui.consultation.entity

import java.io.Serializable

/** 会诊学分 */
class DiagCoinBeen {
    var diagCoin = 0
    var applyNeedInfo: ApplyNeedInfo? = null

    /** 申请一次会诊所需学分 */
    class ApplyNeedInfo : Serializable {
        var needCoin = 0
    }
}
