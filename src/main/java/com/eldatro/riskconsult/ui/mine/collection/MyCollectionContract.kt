/*
 * Contract for the collections page: one paged model call keyed by tab type, and two view
 * callbacks, one for a loaded page and one for a failed load.
 */
package com.eldatro.riskconsult.ui.mine.collection

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import io.reactivex.Observer

interface MyCollectionContract {
    interface View : BaseContract.BaseView {
        /** type：0 文章 1 电视 2 问答 */
        fun showCollections(type: Int, list: List<Any>)
        fun setRefreshState(isRefresh: Boolean, success: Boolean)
    }

    interface Model : BaseContract.BaseModel {
        /**
         * current is a 1-based page number.
         */
        fun loadCollections(observer: Observer<BaseEntity<BaseListBeen<*>>>, type: Int, current: Int)
    }

    interface Presenter : BaseContract.BasePresenter
}
