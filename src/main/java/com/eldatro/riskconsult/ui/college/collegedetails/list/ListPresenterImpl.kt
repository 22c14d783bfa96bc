/*
 * Connects ListFragment to ListModelImpl. Each call builds an observer that forwards success to
 * the fragment. A failed list load only resets the refresh state, passing whether the failed
 * request was for page 1.
 */
package com.eldatro.riskconsult.ui.college.collegedetails.list

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.DynamicBeen
import com.eldatro.riskconsult.ui.college.detailslist.DetailsListContract
import com.eldatro.riskconsult.ui.college.entity.CollegeDetailsBeen

class ListPresenterImpl(view: ListFragment) :
    BasePresenterImpl<ListFragment, DetailsListContract.Model>(view), DetailsListContract.Presenter {
    override val model: ListModelImpl by lazy { ListModelImpl() }

    fun loadDynamicList(expertId: String, current: Int) {
        model.loadDynamicList(object : CommonObserver<BaseListBeen<DynamicBeen>>() {
            override fun onSuccess(t: BaseListBeen<DynamicBeen>) = view.showDynamicList(t)
            override fun onFailure(msg: String?) = view.setRefreshState(current == 1, false)
        }, expertId, current)
    }

    fun loadDetailsPage(type: Int, typeId: String, current: Int) {
        model.loadDetailsPage(object : CommonObserver<BaseListBeen<CollegeDetailsBeen.ViewResIdIm>>() {
            override fun onSuccess(t: BaseListBeen<CollegeDetailsBeen.ViewResIdIm>) = view.showDetailsList(t)
            override fun onFailure(msg: String?) = view.setRefreshState(current == 1, false)
        }, type, typeId, current)
    }

    /** 病例点赞 / 取消点赞，成功后更新该条 */
    fun thumbDiscuss(been: CollegeDetailsBeen.DiscussBeen) {
        model.updateThumbState(object : CommonObserver<Boolean>() {
            // been.asThumb is unchanged until this point, so !been.asThumb is the state the server
            // has just accepted; on failure the item stays as it was.
            override fun onSuccess(t: Boolean) = view.onThumbChanged(been, !been.asThumb)
            override fun onFailure(msg: String?) {}
        }, been.id, !been.asThumb)
    }
}
