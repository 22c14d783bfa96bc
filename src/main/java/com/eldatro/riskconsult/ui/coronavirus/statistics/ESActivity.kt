/*
 * Shows a fixed statistics web page in a WebView under its own title.
 */
package com.eldatro.riskconsult.ui.coronavirus.statistics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import com.eldatro.riskconsult.ext.initWebView
import kotlinx.android.synthetic.main.activity_multiple_web.*

/**
 * 疫情统计（网页）
 */
class ESActivity : BaseCenterActivity() {

    override fun getLayoutId(): Int = R.layout.activity_multiple_web

    override fun getTitleText(): CharSequence? = "疫情统计"

    override fun initViews(savedInstanceState: Bundle?) {
        // The WebView is configured through the initWebView extension before loading, so those
        // settings apply to the page.
        mWebView.initWebView()
        mWebView.loadUrl("https://www.app-site.example/epidemicStatistics.html")
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, ESActivity::class.java))
    }
}
