/*
 * Defines the MVP contract for the live course list. The view gets whole pages to add and the
 * result of enrolling in a single course. The presenter and model pass along the page number and
 * the live id.
 */
package com.eldatro.riskconsult.ui.online.livelist

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.ui.online.entity.LiveListBeen
import com.eldatro.riskconsult.ui.online.entity.OnlineLiveBeen
import io.reactivex.Observer

/** 直播课程列表 */
interface LiveListContract {
    interface View : BaseContract.BaseView {
        /**
         * The page carries its own page number, records and hasMore, which the view uses to clear,
         * append and decide whether loading continues.
         */
        fun showLives(page: LiveListBeen<OnlineLiveBeen>)
        fun onEnrolResult(asEnrol: Boolean, been: OnlineLiveBeen)
    }

    interface Presenter : BaseContract.BasePresenter {
        /**
         * current is the 1-based page number to fetch.
         */
        fun loadLives(current: Int)
        fun enrol(been: OnlineLiveBeen)
    }

    interface Model : BaseContract.BaseModel {
        /**
         * current is passed through to the search request as the page number.
         */
        fun requestLives(observer: Observer<BaseEntity<LiveListBeen<OnlineLiveBeen>>>, current: Int)
        fun requestEnrol(observer: Observer<BaseEntity<Boolean>>, liveId: String)
    }
}
