/*
 * Declares the replay player's roles: the presenter loads details by replay id, and the view
 * receives them once they are loaded.
 */
package com.eldatro.riskconsult.ui.online.replay.details

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.ui.online.entity.ReplayDetailsBeen
import io.reactivex.Observer

/** 回放播放 */
interface ReplayPlayContract {
    interface View : BaseContract.BaseView {
        fun onReplayDetailsLoaded(details: ReplayDetailsBeen)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadReplayDetails(replayId: String)
    }

    interface Model : BaseContract.BaseModel {
        /**
         * The observer receives the wrapped details response for that replay id.
         */
        fun requestReplayDetails(observer: Observer<BaseEntity<ReplayDetailsBeen>>, replayId: String)
    }
}
