/*
 * Fetches user info through a lazily built model and hands a successful result to the view; a
 * failed fetch leaves the view untouched.
 */
package com.eldatro.riskconsult.ui.ultrasoun.mine

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.UserBeen

class MinePresenterImpl(view: MineContract.View) :
    BasePresenterImpl<MineContract.View, MineContract.Model>(view), MineContract.PresenterImpl {

    /**
     * MineModelImpl is created on the first read of model, which loadUserInfo triggers, and reused
     * afterwards.
     */
    private val mModel: MineContract.Model by lazy { MineModelImpl() }

    override val model: MineContract.Model get() = mModel

    override fun loadUserInfo() {
        model.getUserInfo(object : CommonObserver<UserBeen>() {
            override fun onSuccess(been: UserBeen) {
                view.showUserInfo(been)
            }

            // Failures are ignored here.
            override fun onFailure(msg: String?) {}
        })
    }
}
