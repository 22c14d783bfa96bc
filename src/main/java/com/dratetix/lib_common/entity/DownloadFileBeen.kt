package com.dratetix.lib_common.entity

/** 下载文件的断点记录：start 已下载字节数，length 总长度，finish 1 为完成 */
class DownloadFileBeen {
    var id = ""
    var start = 0L
    var length = 0L
    var finish = 0
}
