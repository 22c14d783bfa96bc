/*
 * Drives login. Both login methods show a loading state and share one result handler, while
 * sending a code reports only through toasts.
 */
package com.eldatro.riskconsult.mvp.presenter

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.LonginBeen
import com.eldatro.riskconsult.entity.request.RQCodeLoginBeen
import com.eldatro.riskconsult.entity.request.RQLoginBeen
import com.eldatro.riskconsult.mvp.contract.LoginContract
import com.eldatro.riskconsult.mvp.model.LoginModelImpl

class LoginPresenterImpl(view: LoginContract.View) :
    BasePresenterImpl<LoginContract.View, LoginContract.Model>(view), LoginContract.Presenter {
    override val model: LoginContract.Model by lazy { LoginModelImpl() }

    private fun loginObserver() = object : CommonObserver<LonginBeen>() {
        // An empty token is passed when token is null. The flag is true when extraDone is false or
        // remark holds text: extraDone false gives true, extraDone null with remark null gives
        // false, and extraDone true with remark "x" gives true.
        override fun onSuccess(t: LonginBeen) = view.onLoginSuccess(t.token.orEmpty(), t.extraDone == false || !t.remark.isNullOrEmpty())
        override fun onFailure(msg: String?) = view.showToast(msg)
    }

    /** 手机号 + 密码登录 */
    fun loginByPassword(phone: String, password: String) {
        view.showLoading()
        model.loginByPassword(loginObserver(), RQLoginBeen(phone, password))
    }

    /** 手机号 + 短信验证码登录 */
    fun loginByCode(phone: String, code: String) {
        view.showLoading()
        model.loginByPhoneCode(loginObserver(), RQCodeLoginBeen(phone, code))
    }

    /** 发送登录验证码 */
    fun sendLoginCode(phone: String) {
        // false goes to CommonObserver's first parameter, which PutQuestionPresenterImpl names
        // showError.
        model.getLoginCode(object : CommonObserver<String>(false) {
            override fun onSuccess(t: String) = view.showToast("验证码已发送")
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, phone)
    }
}
