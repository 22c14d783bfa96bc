/*
 * Provides the two requests behind asking a question: fetching the label list and submitting the
 * question body. Each is routed through the inherited subscribe with the caller's observer.
 */
package com.eldatro.riskconsult.mvp.model

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen
import com.eldatro.riskconsult.entity.request.RqPutQuestion
import com.eldatro.riskconsult.mvp.contract.PutQuestionContract
import io.reactivex.Observer

class PutQuestionModelImpl : BaseModelImpl<Api>(), PutQuestionContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    /**
     * questionTypes is a property of Api that takes no parameters and is read again on every call.
     */
    override fun getLabelList(observer: Observer<BaseEntity<List<MultipleTypeBeen>>>) = subscribe(observer, api.questionTypes)

    override fun putQuestion(observer: Observer<BaseEntity<Any>>, rq: RqPutQuestion) = subscribe(observer, api.putQuestion(rq))
}
