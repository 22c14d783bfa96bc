/*
 * Mutable row holder: id is nullable, and start, length and finish default to zero.
 */
package com.dratetix.lib_common.entity

/**
 * 下载文件记录（file_info 表的一行）
 */
class DownloadFileBeen {
    var id: String? = null
    var start: Long = 0
    var length: Long = 0
    var finish: Int = 0
}
