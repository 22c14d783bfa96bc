/*
 * Defines the MVP contract for applying to publish a live course. Live types are loaded for the
 * picker, and the filled request object is submitted, with the result given back to the view as a
 * Boolean.
 */
package com.eldatro.riskconsult.ui.online.release

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.ui.online.entity.RQReleaseLiveBeen
import com.eldatro.riskconsult.ui.online.entity.ReleaseLiveTypeBeen
import io.reactivex.Observer

/** 申请发布直播 */
interface ReleaseContract {
    interface View : BaseContract.BaseView {
        /**
         * Receives the full list of types, which the view uses in place of any list it had before.
         */
        fun showLiveTypes(list: List<ReleaseLiveTypeBeen>)
        /**
         * Receives the server's Boolean answer for the submission.
         */
        fun onReleased(success: Boolean)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadLiveTypes()
        fun release(been: RQReleaseLiveBeen)
    }

    interface Model : BaseContract.BaseModel {
        fun requestLiveTypes(observer: Observer<BaseEntity<List<ReleaseLiveTypeBeen>>>)
        /**
         * Sends the whole request object built by the view.
         */
        fun requestRelease(observer: Observer<BaseEntity<Boolean>>, been: RQReleaseLiveBeen)
    }
}
