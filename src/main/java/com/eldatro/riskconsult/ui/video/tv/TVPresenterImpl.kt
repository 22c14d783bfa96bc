/*
 * Asks the model for the video categories and hands the result to the view, or shows the failure
 * message as a toast.
 */
package com.eldatro.riskconsult.ui.video.tv

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen

class TVPresenterImpl(view: TVContract.View) : BasePresenterImpl<TVContract.View, TVContract.Model>(view), TVContract.Presenter {
    override val model: TVContract.Model by lazy { TVModelImpl() }

    fun loadMultipleTypes() = model.loadMultipleTypes(object : CommonObserver<List<MultipleTypeBeen>>() {
        override fun onSuccess(t: List<MultipleTypeBeen>) = view.showMultipleTypes(t)
        override fun onFailure(msg: String?) = view.showToast(msg)
    })
}
