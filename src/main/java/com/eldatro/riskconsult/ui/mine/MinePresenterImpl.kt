/*
 * Connects the profile view to MineModelImpl: each load method starts one request with an observer
 * that passes the unwrapped result to the matching view method. A failed request leaves the view
 * showing whatever it showed before.
 */
package com.eldatro.riskconsult.ui.mine

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.UserBeen

class MinePresenterImpl(view: MineContract.View) : BasePresenterImpl<MineContract.View, MineContract.Model>(view)
    , MineContract.Presenter {

    /**
     * Created on the first call to any load method, so each presenter has one model.
     */
    override val model: MineContract.Model by lazy {
        MineModelImpl()
    }

    fun loadFansCount() {
        model.getFansCount(object : CommonObserver<Int>(){
            override fun onSuccess(fansCount: Int) {
                view.showFansCount(fansCount)
            }

            // As in every load method here, a failed request calls nothing on the view.
            override fun onFailure(msg: String?) {}
        })
    }

    fun loadFollowCount() {
        model.getFollowCount(object : CommonObserver<String>(){
            override fun onSuccess(data: String) {
                view.showFollowCount(data)
            }

            override fun onFailure(msg: String?) {}
        })
    }

    fun loadHasNewMessage() {
        model.getHasNewMessage(object : CommonObserver<Boolean>(){
            override fun onSuccess(hasNew: Boolean) {
                view.showMsgHint(hasNew)
            }

            override fun onFailure(msg: String?) {}
        })
    }

    fun loadUserInfo() {
        model.getUserInfo(object : CommonObserver<UserBeen>(){
            override fun onSuccess(data: UserBeen) {
                view.showUserInfo(data)
            }

            override fun onFailure(msg: String?) {}
        })
    }
}
