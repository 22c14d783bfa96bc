/*
 * Maps the tab type to one of three paged collection requests, each asking for 20 items per page.
 * Any type other than 0 or 1 falls through to the Q&A request. The result is cast to a wildcard
 * list type so a single observer signature covers all three.
 */
package com.eldatro.riskconsult.ui.mine.collection

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import io.reactivex.Observable
import io.reactivex.Observer

class MyCollectionModelImpl : BaseModelImpl<Api>(), MyCollectionContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    @Suppress("UNCHECKED_CAST")
    override fun loadCollections(observer: Observer<BaseEntity<BaseListBeen<*>>>, type: Int, current: Int) = subscribe(observer, when (type) {
        0 -> api.getMyCollectedArticles(current, 20)
        1 -> api.getMyCollectedTvs(current, 20)
        else -> api.getMyCollectedQas(current, 20)
    } as Observable<BaseEntity<BaseListBeen<*>>>)
}
