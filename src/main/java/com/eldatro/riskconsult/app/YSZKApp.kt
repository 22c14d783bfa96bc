package com.eldatro.riskconsult.app

import android.app.Application
import com.dratetix.lib_common.GlobalApplication
import com.obrivex.lib_im.IMManager
import com.obrivex.lib_im.ImRequiredInfo

/**
 * 应用的 Application
 */
class YSZKApp : GlobalApplication(), ImRequiredInfo {

    override fun onCreate() {
        super.onCreate()
        instance = this
        IMManager.init(this)
        IMManager.getInstance().bindIMService()
    }

    override fun getApplicationContext(): Application = this

    /** im 服务器地址，由系统属性 app.im.url 设置 */
    override fun getUrl(): String = System.getProperty("app.im.url", "ws://127.0.0.1:18081/")

    override fun getAppKey(): String = packageName

    companion object {
        lateinit var instance: YSZKApp
            private set
    }
}
