/*
 * Connects the fragment to the model. loadData forwards the filters and offset to queryAICases and
 * routes the outcome back to the view. A success passes the page's data to showCases, which keeps
 * the offset bookkeeping, while a failure only tells the view to end the refresh or load-more.
 */
package com.eldatro.riskconsult.ui.ultrasoun.finish

import com.dratetix.lib_common.entity.AIBaseListEntity
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.ultrasoun.entity.AICaseBeen

class FinishPresenterImpl(view: FinishContract.View) :
    BasePresenterImpl<FinishContract.View, FinishContract.Model>(view),
    FinishContract.Presenter {
    /**
     * Created on first access and reused for every load.
     */
    private val mModel by lazy { FinishModelImpl() }
    override val model: FinishContract.Model
        get() = mModel

    /**
     * start is captured so that a failed first-page request can be told apart from a failed
     * load-more.
     */
    fun loadData(stage: Int, checkType: Int, standard: Int, section: Int, start: Int) {
        model.queryAICases(object : CommonObserver<AIBaseListEntity<AICaseBeen>>() {
            override fun onSuccess(t: AIBaseListEntity<AICaseBeen>) {
                view.showCases(t.data)
            }

            // Failures only finish the refresh layout, so the list and offset stay unchanged.
            override fun onFailure(msg: String?) = view.setRefreshState(start == 0, false)
        }, stage, checkType, standard,section, start)
    }
}
