/*
 * Loads the task credit summary on each call, creating the model lazily on first use, and either
 * shows the summary or toasts the failure message.
 */
package com.eldatro.riskconsult.ui.score.task

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.TaskAllBeen

class ScorePresenterImpl(view: ScoreContract.View) :
    BasePresenterImpl<ScoreContract.View, ScoreContract.Model>(view), ScoreContract.Presenter {
    override val model: ScoreContract.Model by lazy { ScoreModelImpl() }

    override fun loadScoreInfo() {
        model.getScoreInfo(object : CommonObserver<TaskAllBeen>() {
            override fun onSuccess(t: TaskAllBeen) = view.showScoreInfo(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        })
    }
}
