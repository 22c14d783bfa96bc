/*
 * Connects the replay list screen to OnlineApiService. Each load call builds a CommonObserver that
 * passes a successful payload to the matching view method and a failure message to showToast. The
 * model only pairs that observer with the right API call through subscribe.
 */
package com.eldatro.riskconsult.ui.online.replay.activity

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.online.OnlineApiService
import com.eldatro.riskconsult.ui.online.entity.LiveListBeen
import com.eldatro.riskconsult.ui.online.entity.LiveReplayBeen
import com.eldatro.riskconsult.ui.online.entity.ReplayTypeBeen
import io.reactivex.Observer

class LiveReplayPresenterImpl(view: LiveReplayContract.View) :
    BasePresenterImpl<LiveReplayContract.View, LiveReplayContract.Model>(view), LiveReplayContract.Presenter {

    /**
     * The model, and with it the API service, is built on the first request rather than with the
     * presenter.
     */
    override val model: LiveReplayContract.Model by lazy { LiveReplayModelImpl() }

    override fun loadReplayTypes() {
        model.requestReplayTypes(object : CommonObserver<List<ReplayTypeBeen>>() {
            override fun onSuccess(t: List<ReplayTypeBeen>) = view.showReplayTypes(t)
            // A failure only shows the message as a toast; the view gets no list call for it.
            override fun onFailure(msg: String?) = view.showToast(msg)
        })
    }

    override fun loadReplays(replayTypeId: String, current: Int) {
        model.requestReplays(object : CommonObserver<LiveListBeen<LiveReplayBeen>>() {
            override fun onSuccess(t: LiveListBeen<LiveReplayBeen>) = view.showReplays(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, replayTypeId, current)
    }
}

class LiveReplayModelImpl : BaseModelImpl<OnlineApiService>(), LiveReplayContract.Model {
    override val api: OnlineApiService by lazy { NetManager.getInstance().create(OnlineApiService::class.java) }

    override fun requestReplayTypes(observer: Observer<BaseEntity<List<ReplayTypeBeen>>>) = subscribe(observer, api.getReplayTypes())

    /**
     * Sends the type id and page number together with two fixed trailing arguments that are the
     * same for every page.
     */
    override fun requestReplays(observer: Observer<BaseEntity<LiveListBeen<LiveReplayBeen>>>, replayTypeId: String, current: Int) =
        subscribe(observer, api.getReplayLives(replayTypeId, current, 0, 20))
}
