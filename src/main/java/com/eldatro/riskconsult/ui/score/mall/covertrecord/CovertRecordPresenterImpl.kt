/*
 * Requests a page of records from the model and hands the whole page object to the view, which
 * decides whether to replace or append; failures only show a toast.
 */
package com.eldatro.riskconsult.ui.score.mall.covertrecord

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.CovertRecordBeen

class CovertRecordPresenterImpl(view: CovertRecordContract.View) :
    BasePresenterImpl<CovertRecordContract.View, CovertRecordContract.Model>(view), CovertRecordContract.Presenter {
    override val model: CovertRecordContract.Model by lazy { CovertRecordModelImpl() }

    override fun loadRecords(current: Int) {
        model.getRecords(object : CommonObserver<BaseListBeen<CovertRecordBeen>>() {
            override fun onSuccess(t: BaseListBeen<CovertRecordBeen>) = view.showRecords(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, current)
    }
}
