/*
 * Declares the roles for the goods details screen and its redemption flow. The presenter loads the
 * details and fetches the current credits to confirm an exchange. It then creates an order and
 * hands that order's status to the view.
 */
package com.eldatro.riskconsult.ui.score.mall.details

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.GoodsDetailsBeen
import com.eldatro.riskconsult.entity.commont.OrderStatusBeen
import com.eldatro.riskconsult.entity.commont.ScoreBeen
import com.eldatro.riskconsult.entity.request.RQCovertGoodsBeen
import io.reactivex.Observer

/**
 * 商品详情
 */
interface GoodsDetailsContract {
    interface View : BaseContract.BaseView {
        fun bindGoodsData(been: GoodsDetailsBeen)
        /**
         * amount and productId are the values passed into the presenter's getScore, returned
         * alongside the fetched credits.
         */
        fun showCovertDialog(been: ScoreBeen, amount: Int, productId: String)
        fun handleOrderStatus(been: OrderStatusBeen)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun getGoodsDetails(id: String)
        /** 取得当前学分后确认兑换，coin 为商品所需学分 */
        fun getScore(coin: Int, goodsId: String)
        /** 下单后查询兑换结果 */
        fun covertGoods(been: RQCovertGoodsBeen)
    }

    interface Model : BaseContract.BaseModel {
        fun getGoodsDetails(observer: Observer<BaseEntity<GoodsDetailsBeen>>, id: String)
        fun getScore(observer: Observer<BaseEntity<ScoreBeen>>)
        /**
         * The String in the reply is the new order's id, which the presenter feeds into
         * getOrderStatus.
         */
        fun createOrder(observer: Observer<BaseEntity<String>>, been: RQCovertGoodsBeen)
        fun getOrderStatus(observer: Observer<BaseEntity<OrderStatusBeen>>, orderId: String)
    }
}
