/*
 * Opens a bundled HTML page in a WebView with JavaScript enabled. Once the page finishes loading,
 * it calls the page's getData function with the id from the intent and the saved token. The title
 * and id both come from the extras that start puts into the intent.
 */
package com.eldatro.riskconsult.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dratetix.lib_common.utils.SharedPrefUtil
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import kotlinx.android.synthetic.main.activity_multiple_web.*

/**
 * 小考试网页：页面加载完后把考试 id 与 token 交给页面
 */
class TestWebActivity : BaseCenterActivity() {

    override fun getLayoutId(): Int = R.layout.activity_multiple_web

    override fun getTitleText(): CharSequence? = intent.getStringExtra("title") ?: ""

    override fun initViews(savedInstanceState: Bundle?) {
        // The token is read once here, so a later token change is not seen until the activity is
        // created again.
        val token = SharedPrefUtil.open("SharedPreferences_yszk").getString("token")
        mWebView.settings.javaScriptEnabled = true
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Runs after every page finish, including reloads. A missing id extra or a null
                // token is written into the call as the text null.
                view?.loadUrl("javascript:getData(\"${intent.getStringExtra("id")}\",\"$token\",\"\")")
            }
        }
        mWebView.loadUrl("file:///android_asset/test-regulations.html")
    }

    companion object {
        fun start(context: Context, id: String, title: String) {
            context.startActivity(Intent(context, TestWebActivity::class.java).putExtra("id", id).putExtra("title", title))
        }
    }
}
