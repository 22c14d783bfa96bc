/*
 * Connects the questionnaire view to QuestionnaireModelImpl. It sends the list-loading and submit
 * requests to the model and passes successful results straight to the view. Both failure callbacks
 * are empty, so a failed request never calls the view.
 */
package com.eldatro.riskconsult.ui.score.exam.questionnaire

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.score.exam.entity.RQuestionnaireAnswer

class QuestionnairePresenterImpl(
    view: QuestionnaireContract.View
) : BasePresenterImpl<QuestionnaireContract.View, QuestionnaireContract.Model>(view), QuestionnaireContract.Presenter {
    /**
     * Built on first use, the first time a request method is called.
     */
    override val model: QuestionnaireContract.Model by lazy { QuestionnaireModelImpl() }

    fun submitAnswers(params: List<RQuestionnaireAnswer>) {
        model.submitAnswers(
            object : CommonObserver<Boolean>(){
                override fun onFailure(errMsg: String?) {
                }

                override fun onSuccess(t: Boolean) {
                    view.onSubmitResult(t)
                }
            },
            params
        )
    }

    /**
     * page must start at 1, because the model turns it into sequence numbers as (page - 1) * 20 +
     * position + 1.
     */
    fun loadQuestionList(qnId: String, page: Int) {
        model.getQuestionList(
            object : CommonObserver<BaseListBeen<Any>>(){
                override fun onFailure(errMsg: String?) {
                }

                override fun onSuccess(t: BaseListBeen<Any>) {
                    view.onQuestionList(t)
                }
            },
            qnId, page
        )
    }
}
