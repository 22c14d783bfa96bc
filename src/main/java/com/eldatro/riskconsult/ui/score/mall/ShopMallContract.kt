/*
 * Declares the three roles of the credit redemption mall screen. The presenter turns each request
 * into a model call. The model hands the reply, wrapped in BaseEntity, to an RxJava Observer. The
 * presenter then pushes the unwrapped result to the view.
 */
package com.eldatro.riskconsult.ui.score.mall

import com.dratetix.lib_base_version.entity.UpdateInfo
import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.GoodsBeen
import com.eldatro.riskconsult.entity.commont.ScoreBeen
import com.eldatro.riskconsult.entity.commont.ShopMallBeen
import io.reactivex.Observer

/**
 * 兑换商城
 */
interface ShopMallContract {
    interface View : BaseContract.BaseView {
        fun showScore(been: ScoreBeen)
        fun showVersionInfo(info: UpdateInfo)
        /**
         * text may be null; the version dialog then falls back to its own default message.
         */
        fun showVersionDialog(text: String?)
        fun showGoodsList(list: List<GoodsBeen>)
        fun setHintVisible(isVisible: Boolean)
    }

    interface Presenter : BaseContract.BasePresenter {
        /** 我的学分 */
        fun loadData()
        /** 商品，vcd 为版本号 */
        fun loadGoods(vcd: String)
        fun refreshData()
        fun checkVersion()
    }

    interface Model : BaseContract.BaseModel {
        fun getScore(observer: Observer<BaseEntity<ScoreBeen>>)
        fun getGoods(observer: Observer<BaseEntity<ShopMallBeen>>, vcd: String)
        fun getLastVersion(observer: Observer<BaseEntity<UpdateInfo>>)
    }
}
