/*
 * Shows the about screen with the version name read from the installed package.
 */
package com.eldatro.riskconsult.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import kotlinx.android.synthetic.main.activity_about.*

/**
 * 关于我们：应用名称与版本
 */
class AboutActivity : BaseCenterActivity() {

    companion object {
        /**
         * Starts the screen from any Context with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutActivity::class.java))
        }
    }

    override fun getLayoutId() = R.layout.activity_about

    override fun getTitleText() = "关于我们"

    override fun initViews(savedInstanceState: Bundle?) {
        // Reads this app's own package info with no flags.
        tvVersion.text = "版本 " + packageManager.getPackageInfo(packageName, 0).versionName
    }
}
