/*
 * Presenter for the user's answers list: it passes requests to a lazily built AnswerModelImpl and
 * routes the results back to the view through CommonObserver callbacks.
 */
package com.eldatro.riskconsult.ui.mine.qa.answer

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.MyAnswerBeen
import com.eldatro.riskconsult.entity.request.VoiceTimesBeen

class AnswerPresenterImpl(view: AnswerContract.View) : BasePresenterImpl<AnswerContract.View, AnswerContract.Model>(view), AnswerContract.Presenter {

    override val model: AnswerContract.Model by lazy { AnswerModelImpl() }

    override fun sendVoiceTimes(params: VoiceTimesBeen) {
        model.submitVoiceTimes(object :CommonObserver<Boolean>(){
            override fun onSuccess(t: Boolean) {

            }
            override fun onFailure(errorMsg: String?) {
            }
        },params)
    }

    override fun loadAnswers(current: Int) {
        model.loadMyAnswers(object :CommonObserver<BaseListBeen<MyAnswerBeen>>(){
            override fun onSuccess(t: BaseListBeen<MyAnswerBeen>) {
                view.showMyAnswers(t.records)
            }

            // On failure only the refresh state is updated, and current == 1 tells the view
            // whether the failed request was the first page: page 1 gives true, page 3 gives
            // false.
            override fun onFailure(errorMsg: String?) = view.setRefreshState(current == 1, false)
        },current)
    }
}
