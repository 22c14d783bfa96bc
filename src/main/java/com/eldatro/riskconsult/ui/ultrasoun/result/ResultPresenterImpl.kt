/*
 * Connects the result view to ResultModelImpl: loadResult asks the model for the report of an id
 * and passes the assembled result to the view's showAIResult.
 */
package com.eldatro.riskconsult.ui.ultrasoun.result

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.ultrasoun.entity.AINetResultBeen

class ResultPresenterImpl(view: ResultContract.View) :
    BasePresenterImpl<ResultContract.View, ResultContract.Model>(view), ResultContract.PresenterImpl {

    /**
     * Built lazily on first access.
     */
    override val model: ResultContract.Model by lazy { ResultModelImpl() }

    override fun loadResult(id: String) {
        model.getAIResult(object : CommonObserver<AINetResultBeen>(){
            override fun onSuccess(been: AINetResultBeen) {
                view.showAIResult(been)
            }

            override fun onFailure(message: String?) {}
        }, id)
    }
}
