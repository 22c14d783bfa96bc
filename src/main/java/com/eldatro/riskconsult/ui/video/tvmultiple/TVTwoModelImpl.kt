/*
 * Builds the API client lazily from the shared network manager and, for each search, subscribes
 * the given observer to one page request that is fixed at 20 items, passing the filters and page
 * number through unchanged.
 */
package com.eldatro.riskconsult.ui.video.tvmultiple

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.TVContentBeen
import io.reactivex.Observer

class TVTwoModelImpl : BaseModelImpl<Api>(), TVTwoContract.Model {

    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun searchVideos(
        observer: Observer<BaseEntity<BaseListBeen<TVContentBeen>>>,
        typeId: String?,
        descCode: Int?,
        keywords: String?,
        current: Int
    ) {
        subscribe(observer, api.getTvClientPage(typeId, descCode, keywords, current, 20))
    }

}
