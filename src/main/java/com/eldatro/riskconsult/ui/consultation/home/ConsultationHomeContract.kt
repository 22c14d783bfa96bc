/*
 * Defines the MVP contract for the consultation home screen. The model has three fetches, and each
 * reports a BaseEntity to an RxJava Observer. The view receives banners, department info and
 * permission flags.
 */
package com.eldatro.riskconsult.ui.consultation.home

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationBannerBeen
import com.eldatro.riskconsult.ui.consultation.entity.PermissionResultBeen
import com.eldatro.riskconsult.ui.consultation.entity.TCDepartmentBeen
import io.reactivex.Observer

interface ConsultationHomeContract {
    interface View : BaseContract.BaseView {
        fun showBanners(list: List<ConsultationBannerBeen>)
        fun onDepartmentLoaded(been: TCDepartmentBeen)
        fun onPermissionResult(result: PermissionResultBeen)
    }

    /**
     * Adds no methods beyond the base presenter contract.
     */
    interface Presenter : BaseContract.BasePresenter

    interface Model : BaseContract.BaseModel {
        fun fetchBanners(observer: Observer<BaseEntity<List<ConsultationBannerBeen>>>, isExpert: Boolean)
        fun fetchDepartment(observer: Observer<BaseEntity<TCDepartmentBeen>>)
        fun fetchPermission(observer: Observer<BaseEntity<PermissionResultBeen>>)
    }
}
