package com.eldatro.riskconsult.ui.mine

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.UserBeen

class MinePresenterImpl(view: MineContract.View) : BasePresenterImpl<MineContract.View, MineContract.Model>(view)
    , MineContract.Presenter {

    /**
     * The model is created on the first load call.
     */
    override val model: MineContract.Model by lazy {
        MineModelImpl()
    }

    fun loadMsgCount() {
        // All four loads ignore failures. The view is not told, so it keeps what it showed before.
        model.getMsgCount(object : CommonObserver<Int>(){
            override fun onSuccess(msgCount: Int) {
                view.showFansCount(msgCount)
            }

            override fun onFailure(msg: String?) {}
        })
    }

    fun loadServiceInfo() {
        model.getServiceInfo(object : CommonObserver<String>(){
            override fun onSuccess(data: String) {
                view.showFollowCount(data)
            }

            override fun onFailure(msg: String?) {}
        })
    }

    fun loadHasNewMessage() {
        model.getHasNewMessage(object : CommonObserver<Boolean>(){
            override fun onSuccess(bol: Boolean) {
                view.showMsgHint(bol)
            }

            override fun onFailure(msg: String?) {}
        })
    }

    fun loadUserInfo() {
        model.mUserInfo(object : CommonObserver<UserBeen>(){
            override fun onSuccess(data: UserBeen) {
                view.showUserInfo(data)
            }

            override fun onFailure(msg: String?) {}
        })
    }
}
