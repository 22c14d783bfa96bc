/*
 * Bridges the learn view to LearnModelImpl: a request for an id runs the model's combined fetch,
 * and a successful result is passed straight to the view for display.
 */
package com.eldatro.riskconsult.ui.ultrasoun.learn

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.ultrasoun.entity.LearResultBeen

class LearnPresenterImpl(view:LearnContract.View)
    : BasePresenterImpl<LearnContract.View,LearnContract.Model>(view),
    LearnContract.Presenter{
    /**
     * Built on first request; the model getter returns this same instance.
     */
    private val mModel by lazy { LearnModelImpl() }
    override fun requestLearnResult(id: String) {
        mModel.getLearnResult(object : CommonObserver<LearResultBeen>(){
            // Failures are ignored, so the view gets no update when the fetch fails.
            override fun onFailure(msg: String?) {

            }

            override fun onSuccess(been: LearResultBeen) {
                view.showLearnResult(been)
            }

        },id)
    }

    override val model: LearnContract.Model get() {
        return mModel
    }
}
