/*
 * Searches hospitals by name by reusing RegisterNextModelImpl's hospital request. The results
 * arrive as one page whose records go to the view, and failures become toasts.
 */
package com.eldatro.riskconsult.mvp.presenter

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.HospitalBeen
import com.eldatro.riskconsult.mvp.contract.RegisterNextContract
import com.eldatro.riskconsult.mvp.contract.SearHospitalContract
import com.eldatro.riskconsult.mvp.model.RegisterNextModelImpl

class SearHospitalPresenterImpl(view: SearHospitalContract.View) :
    BasePresenterImpl<SearHospitalContract.View, RegisterNextContract.Model>(view) {
    /**
     * Typed against RegisterNextContract.Model rather than a contract of its own.
     */
    override val model: RegisterNextContract.Model by lazy { RegisterNextModelImpl() }

    /** 按名称搜索医院 */
    fun searchHospital(name: String) = model.requestHospitals(object : CommonObserver<BaseListBeen<HospitalBeen>>() {
        // The request always asks for page 1 of 20, so only the first 20 records arrive here.
        override fun onSuccess(t: BaseListBeen<HospitalBeen>) = view.showHospitalList(t.records)
        override fun onFailure(msg: String?) = view.showToast(msg)
    }, name, 1)
}
