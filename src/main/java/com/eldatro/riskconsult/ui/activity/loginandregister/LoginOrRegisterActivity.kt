/*
 * Sets up the entry screen where a user picks log in or register after agreeing to the user
 * agreement. initViews pings the IM service, fills the hotline text, builds the tappable agreement
 * link and wires the buttons. The agreement view's selected state is the shared flag: both buttons
 * check it before opening their screens. The lazy phone dialog hands the picked number to dial.
 */
package com.eldatro.riskconsult.ui.activity.loginandregister

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import com.dratetix.lib_common.net.NetManager
import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.SharedPrefUtil
import com.dratetix.lib_common.utils.ToastUtils
import com.obrivex.lib_im.IMManager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.ui.activity.MultipleWebActivity
import com.eldatro.riskconsult.ui.dialog.PhoneDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_login_or_register.*

class LoginOrRegisterActivity : BaseCenterActivity() {

    companion object {
        /**
         * Builds the intent from the application context, so the activity can be launched from any
         * Context.
         */
        fun start(mContext: Context) {
            LogUtils.e("startThis","LoginOrRegisterActivity")
            val intent = Intent(mContext.applicationContext, LoginOrRegisterActivity::class.java)
            // NEW_TASK is required when starting an activity from a non-activity context such as
            // the application context used above.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mContext.startActivity(intent)
        }
    }

    // Created on the first hotline tap; the dialog calls back with the chosen number, which goes
    // to dial.
    private val phoneDialog by lazy {
        PhoneDialog(resources.getString(R.string.coustomer_phone))
        {
            dial(it)
        }
    }
    private val rxPermissions by lazy {
        RxPermissions(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_login_or_register

    override fun initViews(savedInstanceState: Bundle?) {
        LogUtils.e("initView","LoginOrRegisterActivity")
        // Also sent from onNewIntent, so the ping repeats when an existing instance receives a new
        // intent.
        IMManager.getInstance().sendPing()
        tvCoustomerPhone.text = "客服热线：" + resources.getString(R.string.coustomer_phone)
        val agree = SpannableString("同意《超声智库》用户协议")
        agree.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Fetches the agreement page address on an IO thread and opens it in the web
                // screen on the main thread; a failure is only logged.
                NetManager.getInstance().create(Api::class.java)
                    .getContractWeb()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        MultipleWebActivity.start(this@LoginOrRegisterActivity,
                            "用户协议", it.result?.content + "?v=" + Math.random())
                    }, {
                        LogUtils.e("getContractWeb", it.message ?: "")
                    })
            }

            override fun updateDrawState(ds: TextPaint) {
                // Keeps the link colour but drops the underline so the title reads as inline text.
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }

        }, 2, agree.length - 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()//设置可点击
        // Transparent highlight hides the background flash when the link is pressed.
        tvAgreement.highlightColor = 0x00000000
        tvAgreement.text = agree
        val account = SharedPrefUtil.open("SharedPreferences_yszk").getString("account")
        // The agreement starts checked only when a non-empty account is already stored;
        // TextUtils.isEmpty also returns true for null.
        tvAgreement.isSelected = account!=null && !TextUtils.isEmpty(account)
        // The selected state acts as the agreement checkbox that both buttons read.
        tvAgreement.setOnClickListener {
            tvAgreement.isSelected = !tvAgreement.isSelected
        }
        btLogin.setOnClickListener {
            // Blocks login until the agreement is checked and shows a toast instead.
            if (!tvAgreement.isSelected) {
                ToastUtils.create().showToast("未同意用户协议")
                return@setOnClickListener
            }
            LoginActivity.start(this)
        }
        btRegister.setOnClickListener {
            if (!tvAgreement.isSelected) {
                ToastUtils.create().showToast("未同意用户协议")
                return@setOnClickListener
            }
            RegisterActivity.start(this)
        }

        tvCoustomerPhone.setOnClickListener {
            phoneDialog.show(supportFragmentManager, PhoneDialog::class.java.simpleName)
        }
    }

    /**
     * 拨打电话
     */
    @SuppressLint("CheckResult")
    private fun dial(phone: String) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        val mIntent = Intent(
            Intent.ACTION_DIAL,
            Uri.parse("tel:$phone")
        )
        mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(mIntent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.e("onNewIntent","LoginOrRegisterActivity")
        IMManager.getInstance().sendPing()
    }

    // Message events are ignored on this screen.
    override fun onMsgEvent(msgEvent: MsgEvent) {
    }
}
