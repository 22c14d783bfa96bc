/*
 * Loads one page of latest-progress items for a progress type and tag. It passes the page's
 * records to the view on success and shows the message as a toast on failure.
 */
package com.eldatro.riskconsult.mvp.presenter

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.MultipleBeen
import com.eldatro.riskconsult.mvp.contract.LatestContract
import com.eldatro.riskconsult.mvp.model.LatestModelImpl

class LatestProgressterImpl(view: LatestContract.View) :
    BasePresenterImpl<LatestContract.View, LatestContract.Model>(view), LatestContract.Presenter {
    override val model: LatestContract.Model by lazy { LatestModelImpl() }

    /**
     * All three arguments are forwarded unchanged to the model; the presenter keeps no paging
     * state itself.
     */
    override fun loadDataList(progressType: String, tag: Int, current: Int) =
        model.loadDataList(object : CommonObserver<BaseListBeen<MultipleBeen>>() {
            override fun onSuccess(t: BaseListBeen<MultipleBeen>) = view.showDataList(t.records)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, progressType, tag, current)
}
