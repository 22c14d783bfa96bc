/*
 * Requests all learning material for an exam and routes the outcome to the view. The list goes to
 * showData, and a failure message is shown as a toast. The model is built lazily on the first
 * load.
 */
package com.eldatro.riskconsult.ui.score.exam.data

import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.score.exam.entity.NetExamDataBeen

class LearnDataPresenterImpl(view: LearnDataContract.View) :
    BasePresenterImpl<LearnDataContract.View, LearnDataContract.Model>(view), BaseContract.BasePresenter {
    override val model: LearnDataContract.Model by lazy { LearnDataModelImpl() }

    fun load(examId: String) = model.getAllData(object : CommonObserver<List<NetExamDataBeen>>() {
        override fun onSuccess(t: List<NetExamDataBeen>) = view.showData(t)
        override fun onFailure(msg: String?) = view.showToast(msg)
    }, examId)
}
