package com.eldatro.riskconsult.mvp.presenter

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.LonginBeen
import com.eldatro.riskconsult.entity.request.RQLoginBeen
import com.eldatro.riskconsult.mvp.contract.LoginContract
import com.eldatro.riskconsult.mvp.model.LoginModelImpl

class LoginPresenterImpl(view: LoginContract.View) :
    BasePresenterImpl<LoginContract.View, LoginContract.Model>(view), LoginContract.Presenter {
    override val model: LoginContract.Model by lazy { LoginModelImpl() }

    /** 手机号 + 密码登录 */
    fun loginByPassword(phone: String, password: String) {
        view.showLoading()
        model.loginByPassword(object : CommonObserver<LonginBeen>() {
            override fun onSuccess(t: LonginBeen) = view.onLoginSuccess(t.token.orEmpty())
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, RQLoginBeen(phone, password))
    }
}
