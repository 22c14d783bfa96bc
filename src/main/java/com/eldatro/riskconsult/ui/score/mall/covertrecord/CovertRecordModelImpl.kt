/*
 * Fetches one page of redemption records through the Api, subscribing the caller's observer via
 * the base helper.
 */
package com.eldatro.riskconsult.ui.score.mall.covertrecord

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.CovertRecordBeen
import io.reactivex.Observer

class CovertRecordModelImpl : BaseModelImpl<Api>(), CovertRecordContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun getRecords(observer: Observer<BaseEntity<BaseListBeen<CovertRecordBeen>>>, current: Int) =
        subscribe(observer, api.getCovertRecords(current, 10))
}
