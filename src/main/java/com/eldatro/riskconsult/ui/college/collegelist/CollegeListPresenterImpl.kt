/*
 * Connects the college list view to its model: loadList requests a page, then sends a successful
 * page to showList and a failure to setRefreshState.
 */
package com.eldatro.riskconsult.ui.college.collegelist

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.college.entity.CollegeHomeBeen

class CollegeListPresenterImpl(view: CollegeListContract.View) :
        BasePresenterImpl<CollegeListContract.View, CollegeListContract.Model>(view),
        CollegeListContract.Presenter {

    override val model: CollegeListContract.Model by lazy { CollegeListModelImpl() }

    fun loadList(current: Int) {
        model.requestList(object : CommonObserver<BaseListBeen<CollegeHomeBeen.CollegeBeen>>() {
            override fun onSuccess(been: BaseListBeen<CollegeHomeBeen.CollegeBeen>) {
                view.showList(been)
            }

            // The first argument tells the view whether the failed request was for the first page.
            override fun onFailure(message: String?) = view.setRefreshState(current == 1, false)
        }, current)
    }
}
