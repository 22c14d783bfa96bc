/*
 * Declares the roles for the redemption record list. The view receives one page wrapped in
 * BaseListBeen, and the presenter and model take the page number to fetch, starting from 1.
 */
package com.eldatro.riskconsult.ui.score.mall.covertrecord

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.CovertRecordBeen
import io.reactivex.Observer

/**
 * 兑换记录
 */
interface CovertRecordContract {
    interface View : BaseContract.BaseView {
        fun showRecords(been: BaseListBeen<CovertRecordBeen>)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadRecords(current: Int)
    }

    interface Model : BaseContract.BaseModel {
        fun getRecords(observer: Observer<BaseEntity<BaseListBeen<CovertRecordBeen>>>, current: Int)
    }
}
