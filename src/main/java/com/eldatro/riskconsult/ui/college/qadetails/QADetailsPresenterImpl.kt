/*
 * Turns each case discussion request into a view callback. It is typed to QADetailsActivity rather
 * than the view contract because it calls caseInfoController and onLikeChanged, which the activity
 * adds itself. Posting and deleting report both success and failure. Failed case loading and
 * failed thumbing are dropped, so the page keeps what it already shows.
 */
package com.eldatro.riskconsult.ui.college.qadetails

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.college.entity.CaseDetailsBeen
import com.eldatro.riskconsult.ui.college.entity.CommentDetailsBeen
import com.eldatro.riskconsult.ui.college.entity.RQAnswerBeen

class QADetailsPresenterImpl(view: QADetailsActivity) :
    BasePresenterImpl<QADetailsActivity, QADetailsModelImpl>(view), QADetailsContract.Presenter {
    override val model by lazy { QADetailsModelImpl() }

    fun loadCaseDetails(id: String) = model.loadCaseDetails(object : CommonObserver<CaseDetailsBeen>() {
        override fun onSuccess(t: CaseDetailsBeen) = view.showCaseDetails(t)
        override fun onFailure(msg: String?) {}
    }, id)

    fun loadComments(id: String, current: Int) = model.loadComments(object : CommonObserver<BaseListBeen<CommentDetailsBeen>>() {
        override fun onSuccess(t: BaseListBeen<CommentDetailsBeen>) = view.showComments(t)
        // A failed page 1 is reported as a refresh and any later page as a load more.
        override fun onFailure(msg: String?) = view.setLoadingState(current == 1, false)
    }, id, current)

    fun submitAnswer(answer: RQAnswerBeen) = model.submitAnswer(object : CommonObserver<Boolean>() {
        override fun onSuccess(t: Boolean) = view.setSubmitState(true)
        override fun onFailure(msg: String?) = view.setSubmitState(false)
    }, answer)

    fun setCaseThumb(id: String, thumb: Boolean) = model.setCaseThumb(object : CommonObserver<Boolean>() {
        // Passes true for success together with the state that was requested.
        override fun onSuccess(t: Boolean) = view.caseInfoController.updateThumb(true, thumb)
        override fun onFailure(msg: String?) {}
    }, id, thumb)

    fun setLikeState(comment: CommentDetailsBeen, like: Boolean) = model.setLikeState(object : CommonObserver<Boolean>() {
        // Hands the same comment object back so the activity updates that row's count and state.
        override fun onSuccess(t: Boolean) = view.onLikeChanged(comment, like)
        override fun onFailure(msg: String?) {}
    }, comment.id, like)

    fun deleteAnswer(id: String) = model.deleteAnswer(object : CommonObserver<Boolean>() {
        override fun onSuccess(t: Boolean) = view.setDeleteState(true)
        override fun onFailure(msg: String?) = view.setDeleteState(false)
    }, id)
}
