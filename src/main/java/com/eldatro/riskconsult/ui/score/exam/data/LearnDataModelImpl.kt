/*
 * Fetches all learning material for an exam id by passing the Api call and the caller's observer
 * to the inherited subscribe. The Api is created lazily on the first request.
 */
package com.eldatro.riskconsult.ui.score.exam.data

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.score.exam.entity.NetExamDataBeen
import io.reactivex.Observer

class LearnDataModelImpl : BaseModelImpl<Api>(), LearnDataContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun getAllData(observer: Observer<BaseEntity<List<NetExamDataBeen>>>, examId: String) = subscribe(observer, api.getAllExamData(examId))
}
