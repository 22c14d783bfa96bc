/*
 * Provides the network calls behind the apply list: a paged fetch of applications by status, and
 * the submission of an agree or refuse decision. Each method passes the API observable, together
 * with the caller's observer, to the base class subscribe, so results reach the presenter through
 * that observer.
 */
package com.eldatro.riskconsult.ui.consultation.home.expert

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.consultation.ConsultationApi
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationMsgBeen
import com.eldatro.riskconsult.ui.consultation.entity.RQApplyDealWithBeen
import io.reactivex.Observer

class ApplyListModelImpl : BaseModelImpl<ConsultationApi>(), ApplyListContract.Model {
    /**
     * Created through NetManager on first use and reused for every later call.
     */
    override val api: ConsultationApi by lazy {
        NetManager.getInstance().create(ConsultationApi::class.java)
    }

    override fun loadList(
        observer: Observer<BaseEntity<BaseListBeen<ConsultationMsgBeen>>>,
        status: Int, current: Int
    ) {
        // The page size is fixed at 20 items per request.
        subscribe(observer, api.loadApplyPage(status, current, 20))
    }

    override fun submitDeal(observer: Observer<BaseEntity<Boolean>>, been: RQApplyDealWithBeen) {
        subscribe(observer, api.dealWithApply(been))
    }
}
