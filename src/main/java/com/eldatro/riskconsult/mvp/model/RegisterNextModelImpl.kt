/*
 * Gathers the requests used by the second registration step: the saved extra profile, departments,
 * doctor titles, default avatar, user agreement, profile submission, user state and hospital
 * search. RegisterNextPresenterImpl and SearHospitalPresenterImpl both use this class. Each method
 * is a single expression that passes an Api call and the caller's observer to the inherited
 * subscribe.
 */
package com.eldatro.riskconsult.mvp.model

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.DeparmentBeen
import com.eldatro.riskconsult.entity.commont.DoctorTitleBeen
import com.eldatro.riskconsult.entity.commont.HeadBeen
import com.eldatro.riskconsult.entity.commont.HospitalBeen
import com.eldatro.riskconsult.entity.commont.RqRegisterEx
import com.eldatro.riskconsult.entity.commont.UserBeen
import com.eldatro.riskconsult.entity.commont.WebBeen
import com.eldatro.riskconsult.mvp.contract.RegisterNextContract
import io.reactivex.Observer

class RegisterNextModelImpl : BaseModelImpl<Api>(), RegisterNextContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun requestRegisterInfo(observer: Observer<BaseEntity<RqRegisterEx>>) = subscribe(observer, api.userExtra)

    /**
     * Always requests page 1 with a page size of 100, so departments past the hundredth are never
     * fetched.
     */
    override fun requestDepartments(observer: Observer<BaseEntity<BaseListBeen<DeparmentBeen>>>) = subscribe(observer, api.getDepartmentPage(1, 100))

    override fun requestDoctorTitles(observer: Observer<BaseEntity<List<DoctorTitleBeen>>>) = subscribe(observer, api.doctorTitles)

    override fun requestDefaultHead(observer: Observer<BaseEntity<HeadBeen>>) = subscribe(observer, api.defaultHeader)

    override fun requestUserAgreement(observer: Observer<BaseEntity<WebBeen>>) = subscribe(observer, api.contractWeb)

    override fun requestRegister(observer: Observer<BaseEntity<Boolean>>, body: RqRegisterEx) = subscribe(observer, api.saveUserExtra(body))

    override fun requestAuditState(observer: Observer<BaseEntity<UserBeen>>) = subscribe(observer, api.userInfo)

    /**
     * Page size is fixed at 20 and current selects the page, so current 2 covers results 21 to 40.
     */
    override fun requestHospitals(observer: Observer<BaseEntity<BaseListBeen<HospitalBeen>>>, name: String, current: Int) =
        subscribe(observer, api.getHospitalList(name, current, 20))
}
