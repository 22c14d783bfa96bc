/*
 * Fetches one page of a user's posts from the network API, 20 records per page. The response
 * stream goes to the caller's observer through the base model's subscribe.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert.dynamic

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.DynamicBeen
import io.reactivex.Observer

class DynamicModelImpl : BaseModelImpl<Api>(), DynamicContract.Model {

    /**
     * The API client is created lazily by NetManager on first request.
     */
    override val api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun loadDynamics(
        observer: Observer<BaseEntity<BaseListBeen<DynamicBeen>>>,
        userId: String?,
        current: Int
    ) {
        subscribe(observer, api.getDynamicPage(userId, current, 20))
    }

}
