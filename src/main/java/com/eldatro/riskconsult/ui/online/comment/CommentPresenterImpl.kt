/*
 * Presenter for replay comments. Each action asks the model and forwards the outcome to its own
 * view callback. Comment pages pass only their records, with failures shown as a toast. Submit,
 * praise and collect share one observer builder that turns any failure into false.
 */
package com.eldatro.riskconsult.ui.online.comment

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.online.entity.CommentBeen
import com.eldatro.riskconsult.ui.online.entity.RQCommentParamsBeen

class CommentPresenterImpl(view: CommentContract.View) :
    BasePresenterImpl<CommentContract.View, CommentContract.Model>(view), CommentContract.Presenter {

    override val model: CommentContract.Model by lazy { CommentModelImpl() }

    override fun getCommentList(replayId: String, current: Int) {
        model.requestComments(object : CommonObserver<BaseListBeen<CommentBeen>>() {
            override fun onSuccess(t: BaseListBeen<CommentBeen>) = view.onCommentsLoaded(t.records)
            // On failure the list callback is not called, and only a toast appears.
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, replayId, current)
    }

    override fun submitComment(params: RQCommentParamsBeen) = model.requestSubmit(result { view.onCommentSubmitted(it) }, params)

    override fun praise(replayId: String) = model.requestPraise(result { view.onPraised(it) }, replayId, true)

    override fun cancelPraise(replayId: String) = model.requestPraise(result { view.onPraiseCanceled(it) }, replayId, false)

    override fun collect(replayId: String) = model.requestCollect(result { view.onCollected(it) }, replayId, true)

    override fun cancelCollect(replayId: String) = model.requestCollect(result { view.onCollectCanceled(it) }, replayId, false)

    /** 失败也回调 false */
    private fun result(back: (Boolean) -> Unit) = object : CommonObserver<Boolean>(false) {
        override fun onSuccess(t: Boolean) = back(t)
        override fun onFailure(msg: String?) = back(false)
    }
}
