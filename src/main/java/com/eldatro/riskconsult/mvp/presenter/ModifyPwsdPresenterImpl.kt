/*
 * Presenter for a password screen that can request a reset code for a phone number and can submit
 * a new password. Both calls go to the lazily built model with a CommonObserver. In both cases a
 * failure reaches the view as a toast showing the model's message.
 */
package com.eldatro.riskconsult.mvp.presenter

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.request.RqModifyPwsd
import com.eldatro.riskconsult.mvp.contract.ModifyPwsdContract
import com.eldatro.riskconsult.mvp.model.ModifyPwsdModel

class ModifyPwsdPresenterImpl(
    view: ModifyPwsdContract.View
):BasePresenterImpl<ModifyPwsdContract.View, ModifyPwsdContract.Model>(view),
    ModifyPwsdContract.Presenter {

    /**
     * The model is built on first access.
     */
    override val model: ModifyPwsdContract.Model by lazy {
        ModifyPwsdModel()
    }

    /**
     * This has an expression body, so the function returns whatever model.getResetCode returns. On
     * success the received String is not used, and only onResetCodeSent is called.
     */
    fun getResetCode(phone: String) = model.getResetCode(object : CommonObserver<String>() {
        override fun onSuccess(t: String) = view.onResetCodeSent()
        override fun onFailure(msg: String?) = view.showToast(msg)
    }, phone)

    fun modifyPassword(body: RqModifyPwsd) {
        // Loading is shown before the request, and the body is handed to the model as it is.
        view.showLoading()
        model.modifyPassword(object : CommonObserver<Any>() {
            override fun onSuccess(t: Any) = view.onPwsdModified()
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, body)
    }
}
