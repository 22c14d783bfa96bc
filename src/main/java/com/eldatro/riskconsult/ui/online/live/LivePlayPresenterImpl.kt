/*
 * Implements the live-room presenter. Network work goes through LivePlayModelImpl with
 * CommonObserver callbacks that map results to view methods. Comment drafts are kept by the
 * presenter itself in a "live_draft" preferences store keyed by live id. loadDraft reads from that
 * store and saveDraft writes to it or deletes from it, and each tells the view what to show
 * afterwards.
 */
package com.eldatro.riskconsult.ui.online.live

import com.dratetix.lib_common.utils.SharedPrefUtil
import com.dratetix.lib_sqlite.draft.DraftBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.online.entity.LiveDetailsBeen

class LivePlayPresenterImpl(view: LivePlayContract.View) :
    BasePresenterImpl<LivePlayContract.View, LivePlayContract.Model>(view), LivePlayContract.Presenter {

    /**
     * The model is built on first use, so no service is created until a request is made.
     */
    override val model: LivePlayContract.Model by lazy { LivePlayModelImpl() }

    /** 评论草稿按直播 id 存放 */
    private val drafts by lazy { SharedPrefUtil.open("live_draft") }

    override fun loadLiveDetails(liveId: String) {
        model.requestLiveDetails(object : CommonObserver<LiveDetailsBeen>() {
            override fun onSuccess(t: LiveDetailsBeen) = view.onLiveDetailsLoaded(t)
            // On failure the details callback is never called, and the view only shows a toast.
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, liveId)
    }

    /** 发言后刷新直播热度 */
    override fun requestLiveDetails(liveId: String) {
        // Fire-and-forget: both callbacks are empty, so the view is not notified whether the hot
        // count refresh succeeds or fails.
        model.requestLiveHot(object : CommonObserver<String>(false, false) {
            override fun onSuccess(t: String) {}
            override fun onFailure(msg: String?) {}
        }, liveId)
    }

    override fun enrol(liveId: String) {
        model.requestEnrol(object : CommonObserver<Boolean>() {
            // The view receives the server's Boolean, while a network failure only shows a toast
            // and onEnrolled is not called.
            override fun onSuccess(t: Boolean) = view.onEnrolled(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, liveId)
    }

    override fun signIn(liveId: String) {
        model.requestSignIn(object : CommonObserver<String>() {
            // The server's message is passed to the view as the sign-in text.
            override fun onSuccess(t: String) = view.onSignSuccess(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, liveId)
    }

    /**
     * Reads the stored draft for liveId synchronously and returns it wrapped in a DraftBeen with
     * that id.
     */
    override fun loadDraft(liveId: String) = view.onDraftLoaded(DraftBeen(liveId).apply { content = drafts.getString(liveId) })

    /** 空内容即删除草稿 */
    override fun saveDraft(draft: DraftBeen) {
        // For example, a draft with content "" removes the entry under its id and resets the hint
        // with 0, while "hello" is stored under the id and shown again.
        if (draft.content.isNullOrEmpty()) {
            drafts.remove(draft.id)
            view.resetInputHint(0)
        } else {
            drafts.putString(draft.id, draft.content)
            view.showDraftContent(draft.content)
        }
    }
}
