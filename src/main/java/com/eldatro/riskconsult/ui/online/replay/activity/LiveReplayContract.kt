/*
 * Declares the view, presenter and model roles of the replay list. The presenter turns a type-list
 * or page request into calls on the view, and the model delivers the raw wrapped responses to an
 * Observer.
 */
package com.eldatro.riskconsult.ui.online.replay.activity

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.ui.online.entity.LiveListBeen
import com.eldatro.riskconsult.ui.online.entity.LiveReplayBeen
import com.eldatro.riskconsult.ui.online.entity.ReplayTypeBeen
import io.reactivex.Observer

/** 直播回放列表 */
interface LiveReplayContract {
    interface View : BaseContract.BaseView {
        fun showReplayTypes(list: List<ReplayTypeBeen>)
        fun showReplays(page: LiveListBeen<LiveReplayBeen>)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadReplayTypes()
        /**
         * current is the 1-based page number, and the view passes the page it wants next.
         */
        fun loadReplays(replayTypeId: String, current: Int)
    }

    interface Model : BaseContract.BaseModel {
        fun requestReplayTypes(observer: Observer<BaseEntity<List<ReplayTypeBeen>>>)
        fun requestReplays(observer: Observer<BaseEntity<LiveListBeen<LiveReplayBeen>>>, replayTypeId: String, current: Int)
    }
}
