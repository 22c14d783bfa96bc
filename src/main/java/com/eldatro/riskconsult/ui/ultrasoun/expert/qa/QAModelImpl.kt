/*
 * Supplies the network side of the Q&A list. It creates the Api lazily from the shared NetManager,
 * asks getHomeQuestions for one page of 20 entries, and passes that stream with the caller's
 * observer to subscribe.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert.qa

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.ExpertQABeen
import io.reactivex.Observer

class QAModelImpl : BaseModelImpl<Api>() , QAContract.Model {

    private val mApi by lazy { NetManager.getInstance().create(Api::class.java) }

    override val api: Api get() = mApi

    override fun getQAList(
        observer: Observer<BaseEntity<BaseListBeen<ExpertQABeen>>>,
        userId : String?,
        current: Int
    ) = subscribe(observer, api.getHomeQuestions(userId, current, 20))
}
