/*
 * Loads one page of the user's questions and gives its records to the view.
 */
package com.eldatro.riskconsult.ui.mine.qa.question

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.QAContentBeen

class QuestionPresenterImpl(view: QuestionContract.View) : BasePresenterImpl<QuestionContract.View, QuestionContract.Model>(view), QuestionContract.Presenter {
    override val model: QuestionContract.Model by lazy { QuestionModelImpl() }

    fun loadQuestions(current: Int) = model.loadQuestions(object : CommonObserver<BaseListBeen<QAContentBeen>>() {
        override fun onSuccess(t: BaseListBeen<QAContentBeen>) = view.showQuestions(t.records)

        // The first argument is true only for page 1, so the view can tell a refresh from a
        // load-more. No error text is shown.
        override fun onFailure(msg: String?) = view.setRefreshState(current == 1, false)
    }, current)
}
