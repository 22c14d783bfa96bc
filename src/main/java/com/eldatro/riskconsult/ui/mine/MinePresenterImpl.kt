package com.eldatro.riskconsult.ui.mine

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.UserBeen

class MinePresenterImpl(view: MineContract.View) : BasePresenterImpl<MineContract.View, MineContract.Model>(view)
    , MineContract.Presenter {

    /**
     * The model is created on the first load call.
     */
    override val mModel: MineContract.Model by lazy {
        MineModelImpl()
    }

    fun loadMsgCount() {
        // All four loads ignore failures. The view is not told, so it keeps what it showed before.
        mModel.getMsgCount(object : CommonObserver<Int>(){
            override fun onAllData(msgCount: Int) {
                view.showMsgCount(msgCount)
            }

            override fun onFailure(msg: String?) {}
        })
    }

    fun loadServiceInfo() {
        mModel.getServiceInfo(object : CommonObserver<String>(){
            override fun onAllData(data: String) {
                view.showServiceInfo(data)
            }

            override fun onFailure(msg: String?) {}
        })
    }

    fun loadHasNewMessage() {
        mModel.getHasNewMessage(object : CommonObserver<Boolean>(){
            override fun onAllData(bol: Boolean) {
                view.showHasNewMessage(bol)
            }

            override fun onFailure(msg: String?) {}
        })
    }

    fun loadUserInfo() {
        mModel.mUserInfo(object : CommonObserver<UserBeen>(){
            override fun onAllData(data: UserBeen) {
                view.showUserInfo(data)
            }

            override fun onFailure(msg: String?) {}
        })
    }
}
