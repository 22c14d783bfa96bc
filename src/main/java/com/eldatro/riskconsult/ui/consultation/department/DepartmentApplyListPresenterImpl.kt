/*
 * Loads pages of department requests filtered by status, and sends agree or reject actions to
 * ConsultationApi through an inline model. Results go to the contract's view callbacks.
 */
package com.eldatro.riskconsult.ui.consultation.department

import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.consultation.ConsultationApi
import com.eldatro.riskconsult.ui.consultation.entity.DepartmentApplyBeen
import com.eldatro.riskconsult.ui.consultation.entity.RQGroupDealWithBeen

class DepartmentApplyListPresenterImpl(view: DepartmentApplyListContract.View) :
    BasePresenterImpl<DepartmentApplyListContract.View, BaseModelImpl<ConsultationApi>>(view), DepartmentApplyListContract.Presenter {
    /**
     * The model is declared inline because the presenter only needs the base subscribe and the
     * API.
     */
    override val model = object : BaseModelImpl<ConsultationApi>() {
        override val api: ConsultationApi by lazy { NetManager.getInstance().create(ConsultationApi::class.java) }
    }

    /**
     * Page size is fixed at 20, and load failures are not reported to the view.
     */
    fun getApplyList(status: Int, current: Int) = model.subscribe(object : CommonObserver<BaseListBeen<DepartmentApplyBeen>>() {
        override fun onSuccess(t: BaseListBeen<DepartmentApplyBeen>) = view.onListLoaded(t)
        override fun onFailure(msg: String?) {}
    }, model.api.loadGroupDiagPage(status, current, 20))

    //type 1 同意 2 拒绝
    fun handleApply(type: Int, id: String) = model.subscribe(object : CommonObserver<Boolean>() {
        // The same callback covers both agree and reject. It gets the server's Boolean, so false
        // means the action was not applied.
        override fun onSuccess(t: Boolean) = view.onDeleteResult(t)
        override fun onFailure(msg: String?) = view.showToast(msg)
    }, model.api.dealWithGroupAudit(RQGroupDealWithBeen(type, id)))
}
