/*
 * After GlobalApplication's setup, this Application publishes itself as instance and gives
 * SPDownloadUtil its Context. It then installs a global RxJava error handler and starts the IM
 * service. It also implements ImRequiredInfo, supplying the IM URL, the package name as app key,
 * and itself as Context. The online count is a plain string, changed only through
 * updateOnlineCount.
 */
package com.eldatro.riskconsult.app

import android.app.Application
import com.dratetix.lib_common.GlobalApplication
import com.dratetix.lib_common.utils.LogUtils
import com.eldatro.riskconsult.utils.SPDownloadUtil
import com.obrivex.lib_im.IMManager
import com.obrivex.lib_im.ImRequiredInfo
import io.reactivex.plugins.RxJavaPlugins

/**
 * 应用的 Application
 */
class YSZKApp : GlobalApplication(), ImRequiredInfo {

    override fun onCreate() {
        super.onCreate()
        instance = this
        SPDownloadUtil.context = this
        // 未写 onError 的订阅出错时只记日志，不让应用崩溃
        RxJavaPlugins.setErrorHandler { LogUtils.e("${it.message}", "YSZKApp") }
        // IMManager is initialised with this instance before its service is bound on the next
        // line.
        IMManager.init(this)
        IMManager.getInstance().bindIMService()
    }

    override fun getApplicationContext(): Application = this

    /** im 服务器地址，由系统属性 app.im.url 设置 */
    override fun getUrl(): String = System.getProperty("app.im.url", "ws://127.0.0.1:18081/")

    override fun getAppKey(): String = packageName

    /** 直播间在线人数（im 房间配置 ap） */
    var onlineCount = ""
        private set

    fun updateOnlineCount(count: String) {
        onlineCount = count
    }

    companion object {
        lateinit var instance: YSZKApp
            private set
    }
}
