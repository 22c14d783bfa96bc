/*
 * Declares only marker View and Model interfaces, with no members beyond their bases.
 */
package com.eldatro.riskconsult.mvp.contract

import com.eldatro.riskconsult.base.mvp.BaseContract

/**
 * 完善资料
 */
interface PerfectDataContract {
    interface View : BaseContract.BaseView
    interface Model : BaseContract.BaseModel
}
