/*
 * Submits user feedback. A loading state is shown first, then the model's request either reports
 * success to the view or shows the failure message as a toast.
 */
package com.eldatro.riskconsult.mvp.presenter

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.RQFeedBackBeen
import com.eldatro.riskconsult.mvp.contract.FeedbackContract
import com.eldatro.riskconsult.mvp.model.FeedbackModelImpl

class FeedbackPresenterImpl(view: FeedbackContract.View) :
    BasePresenterImpl<FeedbackContract.View, FeedbackContract.Model>(view), FeedbackContract.Presenter {
    /**
     * FeedbackModelImpl is created on the first submission.
     */
    override val model: FeedbackContract.Model by lazy { FeedbackModelImpl() }

    fun submitFeedback(feedBack: RQFeedBackBeen) {
        view.showLoading()
        model.submitFeedback(object : CommonObserver<Any>() {
            // The response body is ignored; any success counts as submitted.
            override fun onSuccess(t: Any) = view.onSubmitSuccess()
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, feedBack)
    }
}
