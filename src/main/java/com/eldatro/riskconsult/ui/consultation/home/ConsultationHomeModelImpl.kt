/*
 * Implements the home model by passing each ConsultationApi request and its observer to the base
 * class's subscribe helper.
 */
package com.eldatro.riskconsult.ui.consultation.home

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.consultation.ConsultationApi
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationBannerBeen
import com.eldatro.riskconsult.ui.consultation.entity.PermissionResultBeen
import com.eldatro.riskconsult.ui.consultation.entity.TCDepartmentBeen
import io.reactivex.Observer

class ConsultationHomeModelImpl : BaseModelImpl<ConsultationApi>(), ConsultationHomeContract.Model {
    /**
     * The API proxy is created from NetManager on first use and reused by every fetch after that.
     */
    override val api: ConsultationApi by lazy { NetManager.getInstance().create(ConsultationApi::class.java) }

    // 专家与普通用户的公告来自同一接口
    override fun fetchBanners(observer: Observer<BaseEntity<List<ConsultationBannerBeen>>>, isExpert: Boolean) =
        subscribe(observer, api.loadConsultationBanners())

    /**
     * The department and permission requests take no parameters, so the observer alone receives
     * the result or the error.
     */
    override fun fetchDepartment(observer: Observer<BaseEntity<TCDepartmentBeen>>) = subscribe(observer, api.loadDepartments())

    override fun fetchPermission(observer: Observer<BaseEntity<PermissionResultBeen>>) = subscribe(observer, api.loadPermissions())
}
