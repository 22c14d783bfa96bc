/*
 * Model that posts feedback. A lazily created Api sends the RQFeedBackBeen, and the inherited
 * subscribe ties the request to the caller's Observer.
 */
package com.eldatro.riskconsult.mvp.model

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.RQFeedBackBeen
import com.eldatro.riskconsult.mvp.contract.FeedbackContract
import io.reactivex.Observer

class FeedbackModelImpl : BaseModelImpl<Api>(), FeedbackContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    /**
     * The Java contract's Object is Kotlin's Any, which is why this override matches it.
     */
    override fun submitFeedback(observer: Observer<BaseEntity<Any>>, feedBack: RQFeedBackBeen) = subscribe(observer, api.submitFeedback(feedBack))
}
