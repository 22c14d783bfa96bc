/*
 * Maps each goods details operation onto a single Api request, subscribing the caller's observer
 * through the base subscribe helper. The credit query uses the same getCoinInfo call as the mall
 * screen.
 */
package com.eldatro.riskconsult.ui.score.mall.details

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.GoodsDetailsBeen
import com.eldatro.riskconsult.entity.commont.OrderStatusBeen
import com.eldatro.riskconsult.entity.commont.ScoreBeen
import com.eldatro.riskconsult.entity.request.RQCovertGoodsBeen
import io.reactivex.Observer

class GoodsDetailsModelImpl : BaseModelImpl<Api>(), GoodsDetailsContract.Model {
    /**
     * Created lazily from NetManager on the first request.
     */
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun getGoodsDetails(observer: Observer<BaseEntity<GoodsDetailsBeen>>, id: String) = subscribe(observer, api.getGoodsDetail(id))

    override fun getScore(observer: Observer<BaseEntity<ScoreBeen>>) = subscribe(observer, api.getCoinInfo())

    /**
     * The request body is sent as given, and the observer receives the created order's id as a
     * String.
     */
    override fun createOrder(observer: Observer<BaseEntity<String>>, been: RQCovertGoodsBeen) = subscribe(observer, api.createCovertOrder(been))

    override fun getOrderStatus(observer: Observer<BaseEntity<OrderStatusBeen>>, orderId: String) = subscribe(observer, api.getOrderStatus(orderId))
}
