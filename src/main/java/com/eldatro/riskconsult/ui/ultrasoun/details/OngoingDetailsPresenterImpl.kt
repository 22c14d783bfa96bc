/*
 * Presenter for the details screen: it keeps the view passed in and returns one lazily built
 * OngoingDetailsModelImpl from every model read.
 */
package com.eldatro.riskconsult.ui.ultrasoun.details

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl

class OngoingDetailsPresenterImpl(view: OngoingDetailsContract.View) :
    BasePresenterImpl<OngoingDetailsContract.View, OngoingDetailsContract.Model>(view)
    , OngoingDetailsContract.Presenter{
    private val mModel by lazy { OngoingDetailsModelImpl() }
    override val model get() = mModel
}
