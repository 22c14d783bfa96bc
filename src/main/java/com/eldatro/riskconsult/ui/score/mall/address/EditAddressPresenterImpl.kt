/*
 * Connects the address screen to its model. Loading fills the form from the returned address.
 * Saving shows a loading state, then reports either success or the failure message.
 */
package com.eldatro.riskconsult.ui.score.mall.address

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.ShopAddressInfoBeen

class EditAddressPresenterImpl(view: EditAddressContract.View) :
    BasePresenterImpl<EditAddressContract.View, EditAddressContract.Model>(view), EditAddressContract.Presenter {
    override val model: EditAddressContract.Model by lazy { EditAddressModelImpl() }

    override fun loadAddress(orderId: String) {
        model.getAddress(object : CommonObserver<ShopAddressInfoBeen>() {
            override fun onSuccess(t: ShopAddressInfoBeen) = view.showAddress(t)
            // A failed lookup is ignored silently, and the form stays as it was.
            override fun onFailure(msg: String?) {}
        }, orderId)
    }

    override fun saveAddress(been: ShopAddressInfoBeen) {
        view.showLoading()
        model.updateAddress(object : CommonObserver<Boolean>() {
            override fun onSuccess(t: Boolean) = view.onSaved()
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, been)
    }
}
