/*
 * Callback that receives the bytes read so far, the total length and a done flag.
 */
package com.dratetix.lib_common.net.download

/**
 * 下载进度回调
 */
interface ProgressListener {
    fun update(bytesRead: Long, contentLength: Long, done: Boolean)
}
