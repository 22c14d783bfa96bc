/*
 * Holds the download folder paths and a web page address builder whose random query value makes
 * each returned URL differ.
 */
package com.eldatro.riskconsult.utils

import com.dratetix.lib_common.GlobalApplication

/**
 * 常量
 */
class Constants {
    /** 下载目录：rootDir + downloadDir */
    class DOWNLOAD {
        companion object {
            /**
             * Resolved on first access; it ends with a slash so downloadDir can be appended
             * directly.
             */
            val rootDir: String by lazy { GlobalApplication.getContext().getExternalFilesDir(null)!!.absolutePath + "/" }
            val downloadDir = "download/"
        }
    }

    /** 网页地址 */
    object WebUrl {
        /** 兑换说明 */
        fun getExchangeExplainUrl() = "https://manager.app-site.example/exchangeExplain.html?v=${Math.random()}"
    }
}
