/*
 * Fetches one page of system messages from the network Api and delivers the response to the
 * observer the presenter supplies.
 */
package com.eldatro.riskconsult.ui.mine.message.systemmessage

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.SystemMsgBeen
import io.reactivex.Observer

class SystemMsgModelImpl : BaseModelImpl<Api>(), SystemMsgContract.Model {
    /**
     * The Api service is created through NetManager on first use.
     */
    override val api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun loadSystemMsgs(
        observer: Observer<BaseEntity<BaseListBeen<SystemMsgBeen>>>,
        current: Int
    ) {
        // The page size is fixed at 20, and the fragment compares each result against that value
        // to decide whether more pages exist.
        subscribe(observer, api.getSystemMsgPage(current, 20))
    }
}
