/*
 * Loads one page of feedback messages and hands only its records list to the view. Failures show
 * the status page and discard the error text.
 */
package com.eldatro.riskconsult.ui.mine.message.usermessage

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.UserMsgBeen

class UserMsgPresenterImpl(view: UserMsgContract.View) :
    BasePresenterImpl<UserMsgContract.View, UserMsgContract.Model>(view), UserMsgContract.Presenter {
    override val model: UserMsgContract.Model by lazy { UserMsgModelImpl() }

    /**
     * Unlike the detail presenter, no loading indicator is shown here, and the page number is kept
     * by the caller.
     */
    fun loadUserMsgs(current: Int) {
        model.loadUserMsgs(object : CommonObserver<BaseListBeen<UserMsgBeen>>() {
            override fun onSuccess(t: BaseListBeen<UserMsgBeen>) = view.showUserMsgs(t.records)
            override fun onFailure(msg: String?) = view.showStatus()
        }, current)
    }
}
