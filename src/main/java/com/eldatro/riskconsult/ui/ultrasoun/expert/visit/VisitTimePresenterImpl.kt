/*
 * Presenter bound to a visit-time view that lazily creates VisitTimeModeImpl as its model.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert.visit

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.VisitTimeBeen

class VisitTimePresenterImpl(view: VisitTimeContract.View):
    BasePresenterImpl<VisitTimeContract.View, VisitTimeContract.Model>(view), VisitTimeContract.Presenter {
    override val model: VisitTimeContract.Model by lazy { VisitTimeModeImpl() }

    /**
     * Observer that hands each successfully received list of grid cells straight to the view's
     * showVisitTimes.
     */
    inner class VisitTimeObserver : CommonObserver<List<VisitTimeBeen>>() {
        override fun onSuccess(t: List<VisitTimeBeen>) {
            view.showVisitTimes(t)
        }

        override fun onFailure(msg: String?) {}
    }
}
