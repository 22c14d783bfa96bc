/*
 * On start, stores itself in a lateinit static field and in SharedPrefUtil.context. Calling
 * getContext before onCreate has run throws, because the lateinit field is still unset.
 */
package com.dratetix.lib_common

import android.app.Application
import android.content.Context
import com.dratetix.lib_common.utils.SharedPrefUtil

/**
 * 公共库的 Application：保存全局 Context，供工具类（SharedPrefUtil、ScreenUtils、AssetsUtil）使用
 */
open class GlobalApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        SharedPrefUtil.context = this
    }

    companion object {
        private lateinit var context: Context

        @JvmStatic
        fun getContext(): Context = context
    }
}
