/*
 * Contract for the multi-type article list. The Presenter's loadDataList mirrors the Model's,
 * which delivers a paged MultipleBeen list to an Observer, and the View receives the items.
 */
package com.eldatro.riskconsult.mvp.contract

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.MultipleBeen
import io.reactivex.Observer

/**
 * 多类型文章列表
 */
interface LatestContract {
    interface View : BaseContract.BaseView {
        fun showDataList(dataList: List<MultipleBeen>)
    }

    interface Presenter : BaseContract.BasePresenter {
        /**
         * tag picks the list. LatestModelImpl maps 0–4 and 10–12 and sends any other value to the
         * hint list.
         */
        fun loadDataList(progressType: String, tag: Int, current: Int)
    }

    interface Model : BaseContract.BaseModel {
        fun loadDataList(observer: Observer<BaseEntity<BaseListBeen<MultipleBeen>>>, progressType: String, tag: Int, current: Int)
    }
}
