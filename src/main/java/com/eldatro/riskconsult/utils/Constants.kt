package com.eldatro.riskconsult.utils

import com.dratetix.lib_common.GlobalApplication

/**
 * 常量
 */
class Constants {
    /** 下载目录：rootDir + downloadDir */
    class DOWNLOAD {
        companion object {
            val rootDir: String by lazy { GlobalApplication.getContext().getExternalFilesDir(null)!!.absolutePath + "/" }
            val downloadDir = "download/"
        }
    }
}
