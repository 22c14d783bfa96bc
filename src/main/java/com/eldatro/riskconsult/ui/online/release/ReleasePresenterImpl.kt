/*
 * Implements the release presenter and its model. loadLiveTypes and release each send a
 * CommonObserver to a model request and map the results to view calls. The model wraps the
 * type-list and apply endpoints of OnlineApiService with subscribe.
 */
package com.eldatro.riskconsult.ui.online.release

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.online.OnlineApiService
import com.eldatro.riskconsult.ui.online.entity.RQReleaseLiveBeen
import com.eldatro.riskconsult.ui.online.entity.ReleaseLiveTypeBeen
import io.reactivex.Observer

class ReleasePresenterImpl(view: ReleaseContract.View) :
    BasePresenterImpl<ReleaseContract.View, ReleaseContract.Model>(view), ReleaseContract.Presenter {

    override val model: ReleaseContract.Model by lazy { ReleaseModelImpl() }

    override fun loadLiveTypes() {
        // Passes false to CommonObserver for the type list, while release uses the default
        // constructor.
        model.requestLiveTypes(object : CommonObserver<List<ReleaseLiveTypeBeen>>(false) {
            override fun onSuccess(t: List<ReleaseLiveTypeBeen>) = view.showLiveTypes(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        })
    }

    override fun release(been: RQReleaseLiveBeen) {
        // Loading is shown before the request starts.
        view.showLoading()
        model.requestRelease(object : CommonObserver<Boolean>() {
            override fun onSuccess(t: Boolean) = view.onReleased(t)
            // A failure only shows a toast and onReleased is not called, so the screen stays open
            // for another try.
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, been)
    }
}

class ReleaseModelImpl : BaseModelImpl<OnlineApiService>(), ReleaseContract.Model {
    /**
     * The service is created lazily through NetManager.
     */
    override val api: OnlineApiService by lazy { NetManager.getInstance().create(OnlineApiService::class.java) }

    override fun requestLiveTypes(observer: Observer<BaseEntity<List<ReleaseLiveTypeBeen>>>) = subscribe(observer, api.getReleaseLiveTypes())

    /**
     * Sends the request object as it is to the apply endpoint.
     */
    override fun requestRelease(observer: Observer<BaseEntity<Boolean>>, been: RQReleaseLiveBeen) = subscribe(observer, api.applyLive(been))
}
