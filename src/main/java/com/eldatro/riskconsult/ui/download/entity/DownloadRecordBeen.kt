/*
 * One download record; createTime is shown formatted when it parses as a Long, otherwise as it is.
 */
package com.eldatro.riskconsult.ui.download.entity

/** 我的下载记录 */
class DownloadRecordBeen {
    var id = ""
    var title = ""
    var fileUrl = ""
    var createTime = ""
}
