/*
 * Implements the home-screen presenter and its network model. Each presenter method builds an
 * anonymous CommonObserver and hands it to a model call. The model wraps the matching
 * OnlineApiService request with subscribe. Success and failure are turned into view calls, and
 * some failures are deliberately quiet, such as the release check and the reminder. loadOnlineList
 * also turns the grouped server reply into the flat, titled list that OnlineAdapter expects.
 */
package com.eldatro.riskconsult.ui.online.home

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.AllowControl
import com.eldatro.riskconsult.ui.online.OnlineApiService
import com.eldatro.riskconsult.ui.online.entity.OnlineAllBeen
import com.eldatro.riskconsult.ui.online.entity.OnlineLiveBeen
import com.eldatro.riskconsult.ui.online.entity.OnlineTitleBeen
import com.eldatro.riskconsult.ui.online.entity.RemindBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.AILoginBeen
import io.reactivex.Observer

class OnlinePresenterImpl(view: OnlineContract.View) :
    BasePresenterImpl<OnlineContract.View, OnlineContract.Model>(view), OnlineContract.Presenter {

    /**
     * The model is created lazily on first use, so making the presenter starts no network setup.
     */
    override val model: OnlineContract.Model by lazy { OnlineModelImpl() }

    override fun loadReleaseState() {
        model.requestLivePower(object : CommonObserver<Boolean>(false, false) {
            override fun onSuccess(t: Boolean) = view.setReleaseVisible(t)
            // A failed power check is treated as "not allowed", so the release entry stays hidden
            // instead of showing an error.
            override fun onFailure(msg: String?) = view.setReleaseVisible(false)
        })
    }

    override fun loadRemind() {
        model.requestRemind(object : CommonObserver<RemindBeen>(false, false) {
            override fun onSuccess(t: RemindBeen) = view.updateRemind(t)
            // Reminder failures are ignored, and the view keeps whatever it showed before.
            override fun onFailure(msg: String?) {}
        })
    }

    /** 直播、超声电视、直播回放三个分区，各带标题 */
    override fun loadOnlineList() {
        model.requestOnlineHome(object : CommonObserver<OnlineAllBeen>() {
            // Builds the rows in fixed order: a title, then the lives, then a title, the videos, a
            // title, and the replays. A section with no items still gets its title row. Each title
            // carries its number into OnlineTitleBeen, which reaches clickHeader when "more" is
            // tapped.
            override fun onSuccess(t: OnlineAllBeen) = view.showOnlineList(mutableListOf<Any>().apply {
                add(OnlineTitleBeen("直播课程", 9999)); addAll(t.lives)
                add(OnlineTitleBeen("超声电视", 9998)); addAll(t.videos)
                add(OnlineTitleBeen("直播回放", 9996)); addAll(t.replays)
            })
            override fun onFailure(msg: String?) = view.showToast(msg)
        })
    }

    override fun requestControl() {
        // The loading indicator is raised before the request starts so the screen is covered while
        // the accounts are fetched.
        view.showLoading()
        model.requestAiLogin(object : CommonObserver<List<AILoginBeen>>() {
            // An empty account list means the user has no quality-control access, so the view gets
            // an AllowControl carrying the message. A non-empty list is copied into a mutable list
            // and opens the AI home.
            override fun onSuccess(t: List<AILoginBeen>) = if (t.isEmpty())
                view.onControlResult(AllowControl().apply { msg = "您还未开通超声质控，如需开通请联系我们" })
            else view.openAiHome(t.toMutableList())
            override fun onFailure(msg: String?) = view.showToast(msg)
        })
    }

    override fun enrol(been: OnlineLiveBeen) {
        model.requestEnrol(object : CommonObserver<Boolean>() {
            // The server's Boolean is passed through unchanged, and a network failure is reported
            // as false. Either way the view always gets onEnrolResult and can close its loading
            // state.
            override fun onSuccess(t: Boolean) = view.onEnrolResult(t, been)
            override fun onFailure(msg: String?) = view.onEnrolResult(false, been)
        }, been.id)
    }
}

/**
 * Each request method wraps one OnlineApiService call with the base class's subscribe and sends
 * the replies to the given observer.
 */
class OnlineModelImpl : BaseModelImpl<OnlineApiService>(), OnlineContract.Model {
    /**
     * The Retrofit-style service is created by NetManager on first access and then reused for
     * every request.
     */
    override val api: OnlineApiService by lazy { NetManager.getInstance().create(OnlineApiService::class.java) }

    override fun requestLivePower(observer: Observer<BaseEntity<Boolean>>) = subscribe(observer, api.checkLivePower())

    override fun requestRemind(observer: Observer<BaseEntity<RemindBeen>>) = subscribe(observer, api.getRemindInfo())

    override fun requestOnlineHome(observer: Observer<BaseEntity<OnlineAllBeen>>) = subscribe(observer, api.getOnlineHome())

    override fun requestAiLogin(observer: Observer<BaseEntity<List<AILoginBeen>>>) = subscribe(observer, api.getAiLoginUsers())

    override fun requestEnrol(observer: Observer<BaseEntity<Boolean>>, liveId: String) = subscribe(observer, api.enrolLive(liveId))
}
