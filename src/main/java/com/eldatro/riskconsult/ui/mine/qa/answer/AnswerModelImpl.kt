/*
 * Network side of the answer list. It offers a paged fetch of the user's answers with page size 20
 * and a request that records a listen on a voice answer, and both go through the base subscribe.
 */
package com.eldatro.riskconsult.ui.mine.qa.answer

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.MyAnswerBeen
import com.eldatro.riskconsult.entity.request.VoiceTimesBeen
import io.reactivex.Observer

class AnswerModelImpl : BaseModelImpl<Api>(), AnswerContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    /**
     * The VoiceTimesBeen is built by the caller from the answer id.
     */
    override fun submitVoiceTimes(observer: Observer<BaseEntity<Boolean>>, times: VoiceTimesBeen) = subscribe(observer, api.addListenTimes(times))

    override fun loadMyAnswers(observer: Observer<BaseEntity<BaseListBeen<MyAnswerBeen>>>, current: Int) = subscribe(observer, api.getMyAnswers(current, 20))
}
