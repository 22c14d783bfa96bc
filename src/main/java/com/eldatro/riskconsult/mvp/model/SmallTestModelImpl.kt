/*
 * Supplies topic lists for the small-test screen by lazily creating the Api from NetManager, then
 * handing its getTopics request and the caller's observer to the inherited subscribe.
 */
package com.eldatro.riskconsult.mvp.model

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.TopicBeen
import com.eldatro.riskconsult.mvp.contract.SmallTestContract
import io.reactivex.Observer

class SmallTestModelImpl : BaseModelImpl<Api>(), SmallTestContract.Model {

    /**
     * Lazy, so the Api interface is only created on first access.
     */
    private val mApi by lazy { NetManager.getInstance().create(Api::class.java) }

    override val api: Api get() = mApi

    override fun getTopicList(observer: Observer<BaseEntity<BaseListBeen<TopicBeen>>>, id: String) {
        subscribe(observer,api.getTopics(id))
    }

}
