/*
 * Connects the fragment and the model: requestList hands the model an observer that forwards a
 * page's records to the view on success, or the error message on failure.
 */
package com.eldatro.riskconsult.ui.video.tvmultiple

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.TVContentBeen

class TVTwoPresenterImpl(view: TVTwoContract.View) :
    BasePresenterImpl<TVTwoContract.View, TVTwoContract.Model>(view), TVTwoContract.Presenter {

    /**
     * Created on the first request.
     */
    override val model: TVTwoContract.Model by lazy { TVTwoModelImpl() }

    fun requestList(
        typeId: String?,
        descCode: Int?,
        keywords: String?,
        current: Int
    ) {
        // No paging state is kept here; the view uses its own current to decide what to do with
        // the records.
        model.searchVideos(object : CommonObserver<BaseListBeen<TVContentBeen>>() {
            override fun onSuccess(t: BaseListBeen<TVContentBeen>) {
                view.showSearchResults(t.records)
            }

            override fun onFailure(error: String?) {
                view.showNetworkError(error)
            }
        }, typeId, descCode, keywords, current)
    }

}
