/*
 * Fetches one page of past lives from the online API, builds the service lazily on first use, and
 * hands the request and the caller's observer to the base class's subscribe.
 */
package com.eldatro.riskconsult.ui.mine.learn.past

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.online.OnlineApiService
import com.eldatro.riskconsult.ui.online.entity.OnlineLiveBeen
import io.reactivex.Observer

class LearnPastModelImpl : BaseModelImpl<OnlineApiService>(), LearnPastContract.Model {
    private val apiLazy = lazy { NetManager.getInstance().create(OnlineApiService::class.java) }
    override val api: OnlineApiService
        get() = apiLazy.value

    override fun loadPastLives(observer: Observer<BaseEntity<BaseListBeen<OnlineLiveBeen>>>, current: Int) {
        // The caller's page number goes first; the second argument is 2 on every call.
        subscribe(observer, api.getPastLives(current, 2))
    }
}
