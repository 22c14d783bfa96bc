/*
 * Fetches one month of coin history for a year and month. It delivers the result as a
 * LinkedHashMap, which keeps entries in the order they were inserted while parsing.
 */
package com.eldatro.riskconsult.mvp.model

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.NetScoreBeen
import com.eldatro.riskconsult.mvp.contract.ScoreDetailsContract
import io.reactivex.Observer

class ScoreDetailsModelImpl : BaseModelImpl<Api>(), ScoreDetailsContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun getMonth(observer: Observer<BaseEntity<LinkedHashMap<String, NetScoreBeen>>>, year: Int, month: Int) =
        subscribe(observer, api.getMonthlyCoinHistory(year, month))
}
