/*
 * Fetches pages of download records and file bodies through the Api service created by NetManager.
 */
package com.eldatro.riskconsult.ui.download

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.download.entity.DownloadRecordBeen
import io.reactivex.Observer

class DownloadModelImpl : BaseModelImpl<Api>(), DownloadContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    /**
     * Always asks for 20 records per page; DownloadActivity's load-more check relies on that
     * number.
     */
    override fun loadDownloadRecords(observer: Observer<BaseEntity<BaseListBeen<DownloadRecordBeen>>>, current: Int) =
        subscribe(observer, api.getDownloadRecords(current, 20))

    /**
     * bytes=0- is the HTTP byte-range form for everything from byte 0 to the end.
     */
    override fun downloadFile(url: String) = api.downloadFile("bytes=0-", url)
}
