/*
 * Declares a questionnaire contract. The view receives a submit result and a page of questions
 * typed as Any. The model submits a list of answers and fetches a page by qnId. The Presenter
 * interface adds no members beyond BaseContract.BasePresenter.
 */
package com.eldatro.riskconsult.ui.score.exam.questionnaire

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.ui.score.exam.entity.RQuestionnaireAnswer
import io.reactivex.Observer

/**
 * 问卷调查
 */
interface QuestionnaireContract {
    interface View : BaseContract.BaseView {
        fun onSubmitResult(result: Boolean)
        /**
         * Records are typed Any, so whoever reads them has to cast.
         */
        fun onQuestionList(result: BaseListBeen<Any>)
    }

    interface Presenter : BaseContract.BasePresenter

    interface Model : BaseContract.BaseModel {
        fun submitAnswers(observer: Observer<BaseEntity<Boolean>>, params: List<RQuestionnaireAnswer>)
        fun getQuestionList(observer: Observer<BaseEntity<BaseListBeen<Any>>>, qnId: String, page: Int)
    }
}
