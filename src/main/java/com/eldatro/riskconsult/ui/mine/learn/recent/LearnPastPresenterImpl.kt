/*
 * Presenter that fetches one page of past lives through a lazily built LearnPastModelImpl and
 * passes the page's records to the view's showPastLives. The page number goes to the model call
 * unchanged, and the view is only called back on success.
 */
package com.eldatro.riskconsult.ui.mine.learn.recent

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.mine.learn.past.LearnPastContract
import com.eldatro.riskconsult.ui.mine.learn.past.LearnPastModelImpl
import com.eldatro.riskconsult.ui.online.entity.OnlineLiveBeen

class LearnPastPresenterImpl(view: LearnPastContract.View) :
    BasePresenterImpl<LearnPastContract.View, LearnPastContract.Model>(view),
    LearnPastContract.Presenter {

    /**
     * Created on first access, so no model exists until loadPage first runs.
     */
    override val model: LearnPastContract.Model by lazy { LearnPastModelImpl() }

    fun loadPage(page: Int) {
        model.loadPastLives(object : CommonObserver<BaseListBeen<OnlineLiveBeen>>() {
            override fun onSuccess(been: BaseListBeen<OnlineLiveBeen>) {
                view.showPastLives(been.records)
            }

            // failures are silently ignored
            override fun onFailure(msg: String?) {}
        }, page)
    }
}
