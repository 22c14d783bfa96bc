/*
 * Publishes a text post from the title bar's right-hand button, calling the Api directly and
 * closing the screen when the server accepts it.
 */
package com.eldatro.riskconsult.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.dratetix.lib_common.net.NetManager
import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import com.eldatro.riskconsult.entity.request.RqDynamicBeen
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** 发布动态 */
class DynamicReleaseActivity : BaseCenterActivity() {
    override fun getLayoutId() = R.layout.activity_dynamic_release
    override fun getTitleText(): CharSequence = "发布动态"
    override fun getRightText(): CharSequence = "发布"

    @SuppressLint("CheckResult")
    override fun getRightClickListener() = View.OnClickListener {
        val content = findViewById<EditText>(R.id.edtContent).text.toString()
        // Blank input, including input of only spaces, shows a prompt and sends nothing.
        if (content.isBlank()) return@OnClickListener ToastUtils.create().showToast("请输入动态内容")
        // The request runs on the io scheduler with results on the main thread. The server's msg
        // is shown for every response, but the screen closes only when code is 200, and a network
        // error shows the exception's message.
        NetManager.getInstance().create(Api::class.java).publishDynamic(RqDynamicBeen(content))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ToastUtils.create().showToast(it.msg); if (it.code == 200) finish() }) { ToastUtils.create().showToast(it.message) }
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, DynamicReleaseActivity::class.java))
    }
}
