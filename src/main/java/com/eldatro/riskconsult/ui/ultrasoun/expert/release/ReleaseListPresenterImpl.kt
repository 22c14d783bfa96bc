/*
 * Connects the release list view to its model. Each requestList call builds a new observer that
 * either forwards the page to the view or reports the failure to it. The model is created lazily
 * the first time model is read. All callbacks go to the view given to the constructor.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert.release

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.ExpertReleaseBeen

class ReleaseListPresenterImpl(view: ReleaseListContract.View) :
    BasePresenterImpl<ReleaseListContract.View, ReleaseListContract.Model>(view),
    ReleaseListContract.Presenter {
    override val model: ReleaseListContract.Model get() = mModel.value
    private val mModel = lazy { ReleaseListModelImpl() }

    /**
     * On success the page goes straight to the view. On failure only setRefreshState is called, to
     * finish the refresh layout.
     */
    fun requestList(userId: String?, current: Int) {
        model.getReleaseList(
            object : CommonObserver<BaseListBeen<ExpertReleaseBeen>>() {
                override fun onSuccess(t: BaseListBeen<ExpertReleaseBeen>) {
                    view.showReleaseList(t)
                }

                override fun onFailure(msg: String?) {
                    // current == 1 tells the view whether the failed request was for the first
                    // page.
                    view.setRefreshState(current == 1, false)
                }
            }, userId, current
        )
    }
}
