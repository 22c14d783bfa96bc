/*
 * Sends a finished answer for ReleaseCommentActivity. The presenter wraps the call in a
 * CommonObserver, and the model binds that observer to Api.commentAnswer through subscribe.
 */
package com.eldatro.riskconsult.ui.qa.release

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.request.RqAnswerBeen
import io.reactivex.Observer

class ReleaseCommentPresenterImpl(view: ReleaseCommentContract.View) :
    BasePresenterImpl<ReleaseCommentContract.View, ReleaseCommentContract.Model>(view), ReleaseCommentContract.Presenter {
    override val model: ReleaseCommentContract.Model by lazy { ReleaseCommentModelImpl() }

    override fun sendAnswer(params: RqAnswerBeen) = model.sendAnswer(object : CommonObserver<Boolean>() {
        // The Boolean payload is not inspected, so any success reply triggers onPublishSuccess.
        // Failures only show a toast.
        override fun onSuccess(t: Boolean) = view.onPublishSuccess()
        override fun onFailure(msg: String?) = view.showToast(msg)
    }, params)
}

class ReleaseCommentModelImpl : BaseModelImpl<Api>(), ReleaseCommentContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun sendAnswer(observer: Observer<BaseEntity<Boolean>>, params: RqAnswerBeen) = subscribe(observer, api.commentAnswer(params))
}
