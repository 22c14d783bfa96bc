/*
 * Presenter that asks LearnRecentModelImpl for one page of recent lives and passes its records to
 * the view's showRecentLives, or on failure reports a refresh state to the view.
 */
package com.eldatro.riskconsult.ui.mine.learn.recent

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.online.entity.OnlineLiveBeen

class LearnRecentPresenterImpl(view: LearnRecentContract.View) :
    BasePresenterImpl<LearnRecentContract.View, LearnRecentContract.Model>(view),
    LearnRecentContract.Presenter {

    override val model: LearnRecentContract.Model by lazy { LearnRecentModelImpl() }

    fun loadPage(page: Int) {
        model.loadRecentLives(object : CommonObserver<BaseListBeen<OnlineLiveBeen>>() {
            override fun onSuccess(been: BaseListBeen<OnlineLiveBeen>) {
                view.showRecentLives(been.records)
            }

            // The first flag is true only for page 1, which lets the view tell a failed refresh
            // from a failed load-more; the second flag is always false.
            override fun onFailure(msg: String?) = view.setRefreshState(page == 1, false)
        }, page)
    }
}
