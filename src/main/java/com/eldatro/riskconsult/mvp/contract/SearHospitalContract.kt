/*
 * Holds only a View that shows hospital lists; RegisterNextContract.View extends it.
 */
package com.eldatro.riskconsult.mvp.contract

import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.HospitalBeen

/**
 * 搜索医院
 */
interface SearHospitalContract {
    interface View : BaseContract.BaseView {
        fun showHospitalList(data: List<HospitalBeen>)
    }
}
