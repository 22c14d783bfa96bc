/*
 * Runs the goods details screen and its two-step redemption. covertGoods creates an order and,
 * only when that succeeds, queries the order's status with the returned id and passes it to the
 * view. getScore fetches fresh credits and forwards them with the caller's coin and goods id for
 * the confirmation dialog.
 */
package com.eldatro.riskconsult.ui.score.mall.details

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.GoodsDetailsBeen
import com.eldatro.riskconsult.entity.commont.OrderStatusBeen
import com.eldatro.riskconsult.entity.commont.ScoreBeen
import com.eldatro.riskconsult.entity.request.RQCovertGoodsBeen

class GoodsDetailsPresenterImpl(view: GoodsDetailsContract.View) :
    BasePresenterImpl<GoodsDetailsContract.View, GoodsDetailsContract.Model>(view), GoodsDetailsContract.Presenter {
    override val model: GoodsDetailsContract.Model by lazy { GoodsDetailsModelImpl() }

    override fun getGoodsDetails(id: String) {
        model.getGoodsDetails(object : CommonObserver<GoodsDetailsBeen>() {
            override fun onSuccess(t: GoodsDetailsBeen) = view.bindGoodsData(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, id)
    }

    override fun getScore(coin: Int, goodsId: String) {
        model.getScore(object : CommonObserver<ScoreBeen>() {
            override fun onSuccess(t: ScoreBeen) = view.showCovertDialog(t, coin, goodsId)
            override fun onFailure(msg: String?) = view.showToast(msg)
        })
    }

    override fun covertGoods(been: RQCovertGoodsBeen) {
        // 下单失败（如学分不足）时提示服务端的原因
        model.createOrder(object : CommonObserver<String>(false) {
            override fun onSuccess(t: String) = getOrderStatus(t)

            override fun onFailure(msg: String?) {
                view.dismissLoading()
                view.showToast(msg)
            }
        }, been)
    }

    /**
     * Private because it runs only as the second step after an order has been created.
     */
    private fun getOrderStatus(orderId: String) {
        model.getOrderStatus(object : CommonObserver<OrderStatusBeen>() {
            override fun onSuccess(t: OrderStatusBeen) = view.handleOrderStatus(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, orderId)
    }
}
