package com.eldatro.riskconsult.mvp.presenter

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.mvp.contract.ModifyPwsdContract
import com.eldatro.riskconsult.mvp.model.ModifyPwsdModel

class ModifyPwsdPresenterImpl(
    view: ModifyPwsdContract.View
):BasePresenterImpl<ModifyPwsdContract.View, ModifyPwsdContract.Model>(view),
    ModifyPwsdContract.Presenter {

    /**
     * The model is built on first access. This presenter adds no methods of its own.
     */
    override val model: ModifyPwsdContract.Model by lazy {
        ModifyPwsdModel()
    }

}
