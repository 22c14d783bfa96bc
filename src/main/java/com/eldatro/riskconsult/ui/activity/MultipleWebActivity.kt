/*
 * Shows a web page whose title and URL come from intent extras, with the WebView set up before
 * loading.
 */
package com.eldatro.riskconsult.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import com.eldatro.riskconsult.ext.initWebView
import kotlinx.android.synthetic.main.activity_multiple_web.*

/**
 * 通用网页界面
 */
class MultipleWebActivity : BaseCenterActivity() {

    override fun getLayoutId(): Int = R.layout.activity_multiple_web

    // A missing title gives an empty title text.
    override fun getTitleText(): CharSequence? = intent.getStringExtra("title") ?: ""

    override fun initViews(savedInstanceState: Bundle?) {
        mWebView.initWebView()
        // A missing URL loads an empty string.
        mWebView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    companion object {
        fun start(context: Context, title: String?, url: String?) {
            // FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-Activity context, such as
            // an application context.
            context.startActivity(Intent(context, MultipleWebActivity::class.java).putExtra("title", title).putExtra("url", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
