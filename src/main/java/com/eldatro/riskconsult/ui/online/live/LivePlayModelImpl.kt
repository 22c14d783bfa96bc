/*
 * Connects the live-room model to OnlineApiService. Each method passes one API call and the
 * caller's observer to the base class's subscribe and returns straight away, with the result
 * arriving through the observer.
 */
package com.eldatro.riskconsult.ui.online.live

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.online.OnlineApiService
import com.eldatro.riskconsult.ui.online.entity.LiveDetailsBeen
import io.reactivex.Observer

class LivePlayModelImpl : BaseModelImpl<OnlineApiService>(), LivePlayContract.Model {
    /**
     * The service is created lazily through NetManager and shared by all four requests of this
     * model.
     */
    override val api: OnlineApiService by lazy { NetManager.getInstance().create(OnlineApiService::class.java) }

    /**
     * Fetches the full details for one live id; the presenter sends them to onLiveDetailsLoaded.
     */
    override fun requestLiveDetails(observer: Observer<BaseEntity<LiveDetailsBeen>>, liveId: String) = subscribe(observer, api.getLiveDetails(liveId))

    override fun requestLiveHot(observer: Observer<BaseEntity<String>>, liveId: String) = subscribe(observer, api.getLiveHot(liveId))

    /**
     * Uses the same enrolLive endpoint as the home and list screens.
     */
    override fun requestEnrol(observer: Observer<BaseEntity<Boolean>>, liveId: String) = subscribe(observer, api.enrolLive(liveId))

    override fun requestSignIn(observer: Observer<BaseEntity<String>>, liveId: String) = subscribe(observer, api.signInLive(liveId))
}
