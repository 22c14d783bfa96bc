/*
 * Model that builds the OnlineApiService lazily through NetManager and subscribes the caller's
 * observer to the recent-lives request for a given page.
 */
package com.eldatro.riskconsult.ui.mine.learn.recent

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.online.OnlineApiService
import com.eldatro.riskconsult.ui.online.entity.OnlineLiveBeen
import io.reactivex.Observer

class LearnRecentModelImpl :
    BaseModelImpl<OnlineApiService>(),
    LearnRecentContract.Model {

    override val api: OnlineApiService by lazy {
        NetManager.getInstance().create(OnlineApiService::class.java)
    }

    override fun loadRecentLives(
        observer: Observer<BaseEntity<BaseListBeen<OnlineLiveBeen>>>,
        page: Int
    ) {
        // The second argument is fixed at 1; only the page number differs between calls.
        subscribe(observer, api.getRecentLives(page, 1))
    }
}
