/*
 * Presenter for the consultation home screen. It passes banner, department and permission requests
 * to a model that is created lazily, and hands each successful result straight to the view. Each
 * onFailure body is empty, so a failed request leads to no view callback.
 */
package com.eldatro.riskconsult.ui.consultation.home

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationBannerBeen
import com.eldatro.riskconsult.ui.consultation.entity.PermissionResultBeen
import com.eldatro.riskconsult.ui.consultation.entity.TCDepartmentBeen

class ConsultationHomePresenterImpl(
    view: ConsultationHomeContract.View
) : BasePresenterImpl<ConsultationHomeContract.View, ConsultationHomeContract.Model>(view),
    ConsultationHomeContract.Presenter{

    /**
     * Created by lazy on first use, not when the presenter is constructed.
     */
    override val model: ConsultationHomeContract.Model by lazy { ConsultationHomeModelImpl() }

    fun loadBanners(isExpert: Boolean) {
        model.fetchBanners(object :
            CommonObserver<List<ConsultationBannerBeen>>() {
            override fun onSuccess(t: List<ConsultationBannerBeen>) = view.showBanners(t)

            override fun onFailure(error: String?) {}
        },isExpert)
    }

    fun loadDepartment() {
        model.fetchDepartment(object :
            CommonObserver<TCDepartmentBeen>() {
            override fun onSuccess(t: TCDepartmentBeen) = view.onDepartmentLoaded(t)

            override fun onFailure(error: String?) {}
        })
    }

    /**
     * Shows the loading indicator before the request. It is dismissed in onSuccess, only after the
     * view has received the permission result.
     */
    fun checkPermission() {
        view.showLoading()
        model.fetchPermission(object :
            CommonObserver<PermissionResultBeen>() {
            override fun onSuccess(t: PermissionResultBeen) {
                view.onPermissionResult(t)
                view.dismissLoading()
            }

            override fun onFailure(error: String?) {}
        })
    }
}
