/*
 * Defines the MVP contract for the live room. The view is told about the loaded details, enrolment
 * and sign-in results, and the draft and input-hint state. The presenter covers details, the
 * hot-count refresh, enrolment, sign-in and the comment draft kept per live id. Only the network
 * calls go through the model; drafts are kept in local preferences by the presenter.
 */
package com.eldatro.riskconsult.ui.online.live

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_sqlite.draft.DraftBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.ui.online.entity.LiveDetailsBeen
import io.reactivex.Observer

/** 直播间 */
interface LivePlayContract {
    interface View : BaseContract.BaseView {
        fun onLiveDetailsLoaded(details: LiveDetailsBeen)
        fun onEnrolled(success: Boolean)
        fun onSignSuccess(msg: String)
        fun showDraftContent(content: String)
        fun onDraftLoaded(draft: DraftBeen)
        /**
         * The presenter sends 0 after it deletes an empty draft.
         */
        fun resetInputHint(what: Int)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadLiveDetails(liveId: String)
        /**
         * The presenter only refreshes the live hot count here; it does not reload the details.
         */
        fun requestLiveDetails(liveId: String)
        fun enrol(liveId: String)
        fun signIn(liveId: String)
        fun loadDraft(liveId: String)
        /**
         * A null or empty content deletes the stored draft instead of saving it.
         */
        fun saveDraft(draft: DraftBeen)
    }

    interface Model : BaseContract.BaseModel {
        fun requestLiveDetails(observer: Observer<BaseEntity<LiveDetailsBeen>>, liveId: String)
        /**
         * The hot count comes back as a String.
         */
        fun requestLiveHot(observer: Observer<BaseEntity<String>>, liveId: String)
        fun requestEnrol(observer: Observer<BaseEntity<Boolean>>, liveId: String)
        /**
         * The returned String is the sign-in message that the view shows on success.
         */
        fun requestSignIn(observer: Observer<BaseEntity<String>>, liveId: String)
    }
}
