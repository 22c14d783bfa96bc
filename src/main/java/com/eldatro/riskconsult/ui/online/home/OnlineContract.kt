/*
 * Defines the MVP contract for the online-education home screen. The presenter fetches data
 * through the model's observer-based requests and pushes the results to the view: the
 * release-entry visibility, reminder info, the flattened home list, the quality-control check and
 * enrolment results. The model methods only start requests, and replies arrive through the
 * supplied Observer.
 */
package com.eldatro.riskconsult.ui.online.home

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.AllowControl
import com.eldatro.riskconsult.ui.online.entity.OnlineAllBeen
import com.eldatro.riskconsult.ui.online.entity.OnlineLiveBeen
import com.eldatro.riskconsult.ui.online.entity.RemindBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.AILoginBeen
import io.reactivex.Observer

/** 在线教育首页 */
interface OnlineContract {
    interface View : BaseContract.BaseView {
        fun openAiHome(list: MutableList<AILoginBeen>)
        /**
         * True shows the entry for releasing a live course and false hides it; the presenter also
         * sends false when the check fails.
         */
        fun setReleaseVisible(visibility: Boolean)
        fun onControlResult(result: AllowControl)
        fun updateRemind(been: RemindBeen)
        /**
         * Receives one flat list that mixes OnlineTitleBeen headers with the items of each
         * section, ready for OnlineAdapter.
         */
        fun showOnlineList(result: MutableList<Any>)
        /**
         * Returns the same item that was enrolled, so the view can update that card in place.
         */
        fun onEnrolResult(asEnrol: Boolean, been: OnlineLiveBeen)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadReleaseState()
        fun loadRemind()
        fun loadOnlineList()
        /** 超声质控：有质控账号则进入，否则提示联系客服 */
        fun requestControl()
        fun enrol(been: OnlineLiveBeen)
    }

    interface Model : BaseContract.BaseModel {
        /**
         * The server's Boolean answers whether this user may release live courses.
         */
        fun requestLivePower(observer: Observer<BaseEntity<Boolean>>)
        fun requestRemind(observer: Observer<BaseEntity<RemindBeen>>)
        fun requestOnlineHome(observer: Observer<BaseEntity<OnlineAllBeen>>)
        fun requestAiLogin(observer: Observer<BaseEntity<List<AILoginBeen>>>)
        /**
         * liveId is the id of the OnlineLiveBeen being enrolled.
         */
        fun requestEnrol(observer: Observer<BaseEntity<Boolean>>, liveId: String)
    }
}
