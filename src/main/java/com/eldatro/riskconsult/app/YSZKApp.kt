package com.eldatro.riskconsult.app

import com.dratetix.lib_common.GlobalApplication

/**
 * 应用的 Application
 */
class YSZKApp : GlobalApplication() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: YSZKApp
            private set
    }
}
