/*
 * View-only contract that receives the drug list as MultipleTypeBeen items; it declares no
 * Presenter or Model.
 */
package com.eldatro.riskconsult.mvp.contract

import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen

/**
 * FDA 药品列表
 */
interface FDAContract {
    interface View : BaseContract.BaseView {
        fun showDrugs(datas: MutableList<MultipleTypeBeen>)
    }
}
