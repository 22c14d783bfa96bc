/*
 * Registers an account by calling the API directly with RxJava, without a presenter. Requests run
 * on the io scheduler and results are handled on the main thread. A successful registration
 * immediately logs in with the same phone and password, saves the token and account, and opens the
 * profile-completion page. Every subscription goes into one CompositeDisposable, which is cleared
 * on destroy so pending callbacks stop reaching the finished activity.
 */
package com.eldatro.riskconsult.ui.activity.loginandregister

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dratetix.lib_common.net.NetManager
import com.dratetix.lib_common.utils.SharedPreferencesHelper
import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import com.eldatro.riskconsult.entity.request.RQLoginBeen
import com.eldatro.riskconsult.entity.request.RqRegister
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_register.*

/**
 * 注册：手机号、短信验证码、密码
 */
class RegisterActivity : BaseCenterActivity() {

    companion object {
        fun start(mContext: Context) {
            mContext.startActivity(Intent(mContext, RegisterActivity::class.java))
        }
    }

    private val api by lazy { NetManager.getInstance().create(Api::class.java) }

    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun getLayoutId() = R.layout.activity_register

    override fun getTitleText() = "注册"

    override fun initViews(savedInstanceState: Bundle?) {
        tvGetCode.setOnClickListener {
            val phone = edtPhone.text.toString().trim()
            // The toast call's result is returned as the lambda value, which ends the handler
            // early.
            if (phone.isEmpty()) return@setOnClickListener ToastUtils.create().showToast("请输入手机号")
            disposables.add(api.getRegisterCode(phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ToastUtils.create().showToast(if (it.code == 200) "验证码已发送" else it.msg) }, { ToastUtils.create().showToast("网络错误") }))
        }
        btNext.setOnClickListener {
            val phone = edtPhone.text.toString().trim()
            val code = edtCode.text.toString().trim()
            val password = edtPassword.text.toString()
            when {
                phone.isEmpty() -> ToastUtils.create().showToast("请输入手机号")
                code.isEmpty() -> ToastUtils.create().showToast("请输入验证码")
                password.isEmpty() -> ToastUtils.create().showToast("请输入密码")
                else -> disposables.add(api.registerBase(code, RqRegister(phone, password)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.code == 200) {
                            ToastUtils.create().showToast("注册成功")
                            login(phone, password)
                        } else ToastUtils.create().showToast(it.msg)
                    }, { ToastUtils.create().showToast("网络错误") }))
            }
        }
    }

    /** 用新账号登录，再去完善资料 */
    private fun login(phone: String, password: String) {
        disposables.add(api.loginByPassword(RQLoginBeen(phone, password)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val token = it.result?.token
                // A 200 code and a non-null token are both required; otherwise the server message
                // is shown and the user stays on this page.
                if (it.code == 200 && token != null) {
                    SharedPreferencesHelper.setToken(token)
                    SharedPreferencesHelper.setAccount(phone)
                    RegisterNextActivity.launch(this)
                    finish()
                } else ToastUtils.create().showToast(it.msg)
            }, { ToastUtils.create().showToast("网络错误") }))
    }
}
