/*
 * Loads one month of score history and passes the map to the view unchanged, or shows the failure
 * message as a toast. ScoreDetailsModelImpl is created on the first load.
 */
package com.eldatro.riskconsult.mvp.presenter

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.NetScoreBeen
import com.eldatro.riskconsult.mvp.contract.ScoreDetailsContract
import com.eldatro.riskconsult.mvp.model.ScoreDetailsModelImpl

class ScoreDetailsPresenterImpl(view: ScoreDetailsContract.View) :
    BasePresenterImpl<ScoreDetailsContract.View, ScoreDetailsContract.Model>(view), ScoreDetailsContract.Presenter {
    override val model: ScoreDetailsContract.Model by lazy { ScoreDetailsModelImpl() }

    /**
     * Each call starts a new request; nothing here cancels a month that is still loading.
     */
    override fun loadMonth(year: Int, month: Int) {
        model.getMonth(object : CommonObserver<LinkedHashMap<String, NetScoreBeen>>() {
            override fun onSuccess(t: LinkedHashMap<String, NetScoreBeen>) = view.showMonth(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, year, month)
    }
}
