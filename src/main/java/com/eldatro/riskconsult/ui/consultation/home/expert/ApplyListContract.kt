/*
 * MVP contract for the expert's application list. The model loads one page filtered by status and
 * submits an agree or refuse decision. The view receives either the page or the decision result,
 * together with the request that produced it.
 */
package com.eldatro.riskconsult.ui.consultation.home.expert

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationMsgBeen
import com.eldatro.riskconsult.ui.consultation.entity.RQApplyDealWithBeen
import io.reactivex.Observer

interface ApplyListContract {
    interface View : BaseContract.BaseView {
        fun onListLoaded(result: BaseListBeen<ConsultationMsgBeen>)
        fun onDealResult(success: Boolean, deal: RQApplyDealWithBeen)
    }

    interface Presenter : BaseContract.BasePresenter

    interface Model : BaseContract.BaseModel {
        fun loadList(observer: Observer<BaseEntity<BaseListBeen<ConsultationMsgBeen>>>, status: Int, current: Int)
        fun submitDeal(observer: Observer<BaseEntity<Boolean>>, been: RQApplyDealWithBeen)
    }
}
