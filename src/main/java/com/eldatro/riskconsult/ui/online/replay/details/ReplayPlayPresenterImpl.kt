/*
 * Loads one replay's details for ReplayPlayActivity. loadReplayDetails gives the model a
 * CommonObserver whose success path calls onReplayDetailsLoaded and whose failure path only shows
 * a toast. The model binds that observer to OnlineApiService.getReplayDetails through subscribe.
 */
package com.eldatro.riskconsult.ui.online.replay.details

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.online.OnlineApiService
import com.eldatro.riskconsult.ui.online.entity.ReplayDetailsBeen
import io.reactivex.Observer

class ReplayPlayPresenterImpl(view: ReplayPlayContract.View) :
    BasePresenterImpl<ReplayPlayContract.View, ReplayPlayContract.Model>(view), ReplayPlayContract.Presenter {

    /**
     * Created on the first load, not together with the presenter.
     */
    override val model: ReplayPlayContract.Model by lazy { ReplayPlayModelImpl() }

    override fun loadReplayDetails(replayId: String) {
        model.requestReplayDetails(object : CommonObserver<ReplayDetailsBeen>() {
            override fun onSuccess(t: ReplayDetailsBeen) = view.onReplayDetailsLoaded(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, replayId)
    }
}

class ReplayPlayModelImpl : BaseModelImpl<OnlineApiService>(), ReplayPlayContract.Model {
    /**
     * The service is created on the first request from NetManager's shared instance.
     */
    override val api: OnlineApiService by lazy { NetManager.getInstance().create(OnlineApiService::class.java) }

    override fun requestReplayDetails(observer: Observer<BaseEntity<ReplayDetailsBeen>>, replayId: String) =
        subscribe(observer, api.getReplayDetails(replayId))
}
