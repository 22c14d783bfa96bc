package com.eldatro.riskconsult.ui.consultation.entity

import java.io.Serializable

/** 会诊学分 */
class DiagCoinBeen {
    var applyNeedInfo: ApplyNeedInfo? = null

    class ApplyNeedInfo : Serializable
}
