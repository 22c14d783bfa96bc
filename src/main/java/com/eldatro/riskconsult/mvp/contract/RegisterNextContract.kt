/*
 * Contract for registration step two, with no Presenter. The Model loads the saved profile, the
 * department and title options, a default head image and the user agreement. It also searches
 * hospitals, submits RqRegisterEx and checks the audit state, and the View receives each result.
 */
package com.eldatro.riskconsult.mvp.contract

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.DeparmentBeen
import com.eldatro.riskconsult.entity.commont.DoctorTitleBeen
import com.eldatro.riskconsult.entity.commont.HeadBeen
import com.eldatro.riskconsult.entity.commont.HospitalBeen
import com.eldatro.riskconsult.entity.commont.RqRegisterEx
import com.eldatro.riskconsult.entity.commont.UserBeen
import com.eldatro.riskconsult.entity.commont.WebBeen
import io.reactivex.Observer

/**
 * 注册第二步：完善资料
 */
interface RegisterNextContract {
    /**
     * Extends SearHospitalContract.View, so the same View also receives showHospitalList for
     * hospital searches.
     */
    interface View : SearHospitalContract.View {
        /** 资料已提交，等待审核 */
        fun onRegisterSuccess()
        /** 提交结果：true 为已通过审核 */
        fun onRegisterResult(success: Boolean)
        fun showRegisterInfo(data: RqRegisterEx)
        fun showUserAgreement(data: WebBeen)
        fun showHeadPortrait(data: HeadBeen)
        fun initDoctorTitleOptions(data: List<DoctorTitleBeen>)
        fun initDepartmentOptions(data: List<DeparmentBeen>)
    }

    interface Model : BaseContract.BaseModel {
        fun requestRegisterInfo(observer: Observer<BaseEntity<RqRegisterEx>>)
        /**
         * Departments come wrapped in BaseListBeen, while doctor titles come as a plain list.
         */
        fun requestDepartments(observer: Observer<BaseEntity<BaseListBeen<DeparmentBeen>>>)
        fun requestDoctorTitles(observer: Observer<BaseEntity<List<DoctorTitleBeen>>>)
        fun requestDefaultHead(observer: Observer<BaseEntity<HeadBeen>>)
        fun requestUserAgreement(observer: Observer<BaseEntity<WebBeen>>)
        fun requestRegister(observer: Observer<BaseEntity<Boolean>>, body: RqRegisterEx)
        /**
         * The audit state arrives as a UserBeen.
         */
        fun requestAuditState(observer: Observer<BaseEntity<UserBeen>>)
        /**
         * Searches hospitals by name, with current as the page index.
         */
        fun requestHospitals(observer: Observer<BaseEntity<BaseListBeen<HospitalBeen>>>, name: String, current: Int)
    }
}
