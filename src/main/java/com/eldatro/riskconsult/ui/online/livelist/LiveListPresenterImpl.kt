/*
 * Implements the live-list presenter and its model. loadLives sends the requested page number to a
 * search request and passes the page it gets back to the view. enrol forwards the live id and
 * always reports a Boolean result together with the original item. The model wraps each
 * OnlineApiService call with subscribe.
 */
package com.eldatro.riskconsult.ui.online.livelist

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.online.OnlineApiService
import com.eldatro.riskconsult.ui.online.entity.LiveListBeen
import com.eldatro.riskconsult.ui.online.entity.OnlineLiveBeen
import io.reactivex.Observer

class LiveListPresenterImpl(view: LiveListContract.View) :
    BasePresenterImpl<LiveListContract.View, LiveListContract.Model>(view), LiveListContract.Presenter {

    /**
     * The model is created lazily when the presenter first makes a request.
     */
    override val model: LiveListContract.Model by lazy { LiveListModelImpl() }

    override fun loadLives(current: Int) {
        model.requestLives(object : CommonObserver<LiveListBeen<OnlineLiveBeen>>() {
            override fun onSuccess(t: LiveListBeen<OnlineLiveBeen>) = view.showLives(t)
            // A failed page load only shows a toast, and showLives is not called.
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, current)
    }

    override fun enrol(been: OnlineLiveBeen) {
        model.requestEnrol(object : CommonObserver<Boolean>() {
            override fun onSuccess(t: Boolean) = view.onEnrolResult(t, been)
            // A network failure is reported as false, so the view always gets a result and can
            // dismiss its loading state.
            override fun onFailure(msg: String?) = view.onEnrolResult(false, been)
        }, been.id)
    }
}

class LiveListModelImpl : BaseModelImpl<OnlineApiService>(), LiveListContract.Model {
    /**
     * The service is created by NetManager on first use.
     */
    override val api: OnlineApiService by lazy { NetManager.getInstance().create(OnlineApiService::class.java) }

    /** 不带关键词的搜索即全部直播，每页 20 条 */
    override fun requestLives(observer: Observer<BaseEntity<LiveListBeen<OnlineLiveBeen>>>, current: Int) =
        subscribe(observer, api.searchLives(current, null, 0, 20))

    /**
     * This is the same enrolLive endpoint that the home screen uses.
     */
    override fun requestEnrol(observer: Observer<BaseEntity<Boolean>>, liveId: String) = subscribe(observer, api.enrolLive(liveId))
}
