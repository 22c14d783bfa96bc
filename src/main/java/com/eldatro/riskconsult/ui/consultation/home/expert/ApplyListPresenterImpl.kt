/*
 * Forwards list and decision requests to ApplyListModelImpl and routes each outcome to the view.
 * Successes go to onListLoaded or onDealResult, and failures become a toast with the server
 * message.
 */
package com.eldatro.riskconsult.ui.consultation.home.expert

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationMsgBeen
import com.eldatro.riskconsult.ui.consultation.entity.RQApplyDealWithBeen

class ApplyListPresenterImpl(view: ApplyListContract.View) :
    BasePresenterImpl<ApplyListContract.View, ApplyListContract.Model>(view), ApplyListContract.Presenter {
    /**
     * The model is built lazily on the first request.
     */
    override val model: ApplyListContract.Model by lazy { ApplyListModelImpl() }

    fun loadApplyList(status: Int, current: Int) {
        model.loadList(object : CommonObserver<BaseListBeen<ConsultationMsgBeen>>() {
            override fun onSuccess(t: BaseListBeen<ConsultationMsgBeen>) = view.onListLoaded(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, status, current)
    }

    //处理申请：失败时提示，列表不变
    fun dealWithApply(deal: RQApplyDealWithBeen) {
        model.submitDeal(object : CommonObserver<Boolean>() {
            // Passes the server's boolean together with the original request, so the view knows
            // which decision the result belongs to.
            override fun onSuccess(t: Boolean) = view.onDealResult(t, deal)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, deal)
    }
}
