/*
 * Turns each question-and-answer request into a call on the shared Api and passes that stream,
 * with the caller's observer, to the inherited subscribe. The presenter supplies every observer,
 * so this class keeps no state beyond the lazily built Api. Answer pages are always requested 20
 * at a time.
 */
package com.eldatro.riskconsult.ui.qa.shunt

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.QAContentBeen
import com.eldatro.riskconsult.entity.commont.qa.AnswerBeen
import com.eldatro.riskconsult.entity.request.RqAnswerBeen
import com.eldatro.riskconsult.entity.request.VoiceTimesBeen
import io.reactivex.Observer

class CommentModelImpl : BaseModelImpl<Api>(), CommentContract.Model {
    /**
     * The Api proxy is built through NetManager on first access, so none exists until the first
     * request runs.
     */
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun loadQuestion(observer: Observer<BaseEntity<QAContentBeen>>, id: String) = subscribe(observer, api.getQuestionDetail(id))

    /** 每页 20 条 */
    override fun loadAnswers(observer: Observer<BaseEntity<BaseListBeen<AnswerBeen>>>, id: String, current: Int) =
        subscribe(observer, api.getAnswerPage(id, current, 20))

    override fun sendAnswer(observer: Observer<BaseEntity<Boolean>>, params: RqAnswerBeen) = subscribe(observer, api.commentAnswer(params))

    override fun deleteAnswer(observer: Observer<BaseEntity<Boolean>>, id: String) = subscribe(observer, api.deleteAnswer(id))

    /**
     * bolAdd picks the endpoint: true adds a thumb and false removes it, and both results go to
     * the same observer.
     */
    override fun thumbAnswer(observer: Observer<BaseEntity<Any>>, id: String, bolAdd: Boolean) =
        subscribe(observer, if (bolAdd) api.addAnswerThumb(id) else api.deleteAnswerThumb(id))

    override fun addListenTimes(observer: Observer<BaseEntity<Boolean>>, been: VoiceTimesBeen) = subscribe(observer, api.addListenTimes(been))
}
