/*
 * Runs the profile page's two requests, and each one starts with showLoading. A loaded user goes
 * to showUserInfo. A successful update calls onUserInfoUpdated without looking at the returned
 * Boolean, so the view treats any successful response as saved. If either request fails, its
 * message is shown as a toast.
 */
package com.eldatro.riskconsult.ui.mine.info

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.UserBeen

class PersonalDataPresenterImpl(view: PersonalDataContract.View) :
    BasePresenterImpl<PersonalDataContract.View, PersonalDataContract.Model>(view), PersonalDataContract.Presenter {
    override val model: PersonalDataContract.Model by lazy { PersonalDataModelImpl() }

    fun loadUserInfo() {
        view.showLoading()
        model.loadUserInfo(object : CommonObserver<UserBeen>() {
            override fun onSuccess(t: UserBeen) = view.showUserInfo(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        })
    }

    fun updateUserInfo(user: UserBeen) {
        view.showLoading()
        model.updateUserInfo(object : CommonObserver<Boolean>() {
            override fun onSuccess(t: Boolean) = view.onUserInfoUpdated()
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, user)
    }
}
