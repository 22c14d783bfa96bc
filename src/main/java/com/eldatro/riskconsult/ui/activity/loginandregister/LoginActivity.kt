/*
 * Logs the user in by password or by SMS code. The presenter performs the request and calls
 * onLoginSuccess with the token and whether registration is incomplete. On success the token and
 * phone are saved, the IM layer is asked to register, and the task is replaced by the next screen.
 */
package com.eldatro.riskconsult.ui.activity.loginandregister

import android.content.Context
import android.content.Intent
import com.dratetix.lib_common.utils.SharedPreferencesHelper
import com.obrivex.lib_im.IMManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.mvp.contract.LoginContract
import com.eldatro.riskconsult.mvp.presenter.LoginPresenterImpl
import com.eldatro.riskconsult.ui.main.MainActivity
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 登录：手机号 + 密码，或手机号 + 短信验证码
 */
class LoginActivity : BaseMVPActivity<LoginPresenterImpl>(), LoginContract.View {

    companion object {
        fun start(mContext: Context) {
            mContext.startActivity(Intent(mContext, LoginActivity::class.java))
        }
    }

    private val mPresenter by lazy { LoginPresenterImpl(this) }

    override fun getPresenter() = mPresenter

    override fun getLayoutId() = R.layout.activity_login

    override fun getTitleText() = "登录"

    override fun initViews(savedInstanceState: android.os.Bundle?) {
        // Prefills the last saved account, so a returning user only has to type the password.
        edtPhone.setText(SharedPreferencesHelper.getAccount())
        btLogin.setOnClickListener {
            val phone = edtPhone.text.toString().trim()
            // Unlike the phone, the password is not trimmed, so leading and trailing spaces stay
            // part of it.
            val password = edtPassword.text.toString()
            when {
                phone.isEmpty() -> showToast("请输入手机号")
                password.isEmpty() -> showToast("请输入密码")
                else -> mPresenter.loginByPassword(phone, password)
            }
        }
        tvGetCode.setOnClickListener {
            val phone = edtPhone.text.toString().trim()
            if (phone.isEmpty()) showToast("请输入手机号") else mPresenter.sendLoginCode(phone)
        }
        btCodeLogin.setOnClickListener {
            val phone = edtPhone.text.toString().trim()
            val code = edtCode.text.toString().trim()
            when {
                phone.isEmpty() -> showToast("请输入手机号")
                code.isEmpty() -> showToast("请输入验证码")
                else -> mPresenter.loginByCode(phone, code)
            }
        }
    }

    override fun onRetryClick() {}

    override fun onLoginSuccess(token: String, extraUnfinished: Boolean) {
        SharedPreferencesHelper.setToken(token)
        // Saves the phone as it is in the field at success time; SystemSttingActivity later reads
        // this value as the account.
        SharedPreferencesHelper.setAccount(edtPhone.text.toString().trim())
        IMManager.getInstance().sendRegister()
        // 注册第二步未完成或被驳回的账号去完善资料（那里显示驳回意见），其余进主页
        startActivity(Intent(this, if (extraUnfinished) RegisterNextActivity::class.java else MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
