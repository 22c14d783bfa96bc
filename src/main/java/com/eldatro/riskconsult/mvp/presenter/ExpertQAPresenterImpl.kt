/*
 * Loads a page of expert Q&A for a user through a lazily created ExpertQAModelImpl. On success it
 * passes the records to the view; on failure it only resets the view's refresh state.
 */
package com.eldatro.riskconsult.mvp.presenter

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.ExpertQABeen
import com.eldatro.riskconsult.mvp.contract.ExpertQAContract
import com.eldatro.riskconsult.mvp.model.ExpertQAModelImpl

class ExpertQAPresenterImpl(view: ExpertQAContract.View) :
    BasePresenterImpl<ExpertQAContract.View, ExpertQAContract.Model>(view), ExpertQAContract.Presenter {
    override val model: ExpertQAContract.Model by lazy { ExpertQAModelImpl() }

    override fun getExpertQaList(userId: String?, current: Int) =
        model.getExpertQaList(object : CommonObserver<BaseListBeen<ExpertQABeen>>() {
            override fun onSuccess(t: BaseListBeen<ExpertQABeen>) = view.showQaList(t.records)
            // current == 1 tells the view whether the failed load was a refresh or a load-more.
            override fun onFailure(msg: String?) = view.setRefreshState(current == 1, false)
        }, userId, current)
}
