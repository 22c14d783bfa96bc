/*
 * Declares the roles for editing an order's shipping address: load it by order id, save the whole
 * address object, and report the outcome to the view.
 */
package com.eldatro.riskconsult.ui.score.mall.address

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.ShopAddressInfoBeen
import io.reactivex.Observer

/**
 * 填写订单收货地址
 */
interface EditAddressContract {
    interface View : BaseContract.BaseView {
        fun showAddress(been: ShopAddressInfoBeen)
        fun onSaved()
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadAddress(orderId: String)
        fun saveAddress(been: ShopAddressInfoBeen)
    }

    interface Model : BaseContract.BaseModel {
        fun getAddress(observer: Observer<BaseEntity<ShopAddressInfoBeen>>, orderId: String)
        /**
         * The reply carries a Boolean that the presenter does not inspect; any successful reply
         * counts as saved.
         */
        fun updateAddress(observer: Observer<BaseEntity<Boolean>>, been: ShopAddressInfoBeen)
    }
}
