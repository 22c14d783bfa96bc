/*
 * Handles asking a question. It fetches the label choices quietly, and it submits the question
 * with a loading state and a toast on failure.
 */
package com.eldatro.riskconsult.mvp.presenter

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen
import com.eldatro.riskconsult.entity.request.RqPutQuestion
import com.eldatro.riskconsult.mvp.contract.PutQuestionContract
import com.eldatro.riskconsult.mvp.model.PutQuestionModelImpl

class PutQuestionPresenterImpl(view: PutQuestionContract.View) :
    BasePresenterImpl<PutQuestionContract.View, PutQuestionContract.Model>(view), PutQuestionContract.Presenter {
    override val model: PutQuestionContract.Model by lazy { PutQuestionModelImpl() }

    /** 获取问题标签 */
    override fun getLabelList() = model.getLabelList(object : CommonObserver<List<MultipleTypeBeen>>(showError = false) {
        // The label list is handed to the view's picker as received.
        override fun onSuccess(t: List<MultipleTypeBeen>) = view.showLabelPicker(t)
        // Left empty, together with showError = false, so a failed label fetch gives the user no
        // feedback.
        override fun onFailure(msg: String?) {}
    })

    /** 提交问题 */
    override fun putQuestion(rq: RqPutQuestion) {
        view.showLoading()
        model.putQuestion(object : CommonObserver<Any>() {
            override fun onSuccess(t: Any) = view.onSubmitSuccess()
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, rq)
    }
}
