/*
 * Wraps the network request for one page of expert releases. The Api instance is created from
 * NetManager the first time it is used. getReleaseList gives the request and the caller's observer
 * to subscribe, so results reach the caller asynchronously.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert.release

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.ExpertReleaseBeen
import io.reactivex.Observer

class ReleaseListModelImpl : BaseModelImpl<Api>(), ReleaseListContract.Model {

    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    /**
     * current is the page number that the fragment tracks, and userId is sent on even when null.
     */
    override fun getReleaseList(
        observer: Observer<BaseEntity<BaseListBeen<ExpertReleaseBeen>>>,
        userId: String?,
        current: Int
    ) {
        // page size is fixed at 10
        subscribe(observer, api.getExpertReleasePage(userId, current, 10))
    }

}
