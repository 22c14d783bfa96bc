/*
 * Connects the question list view to its model. loadList asks QAListModelImpl for one page and
 * sends the outcome back to the view: the received list on success, or a refresh-state update on
 * failure.
 */
package com.eldatro.riskconsult.ui.ultrasoun.qa.list

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.QAContentBeen

class QAListPresenterImpl(
    view: QAListContract.View
) : BasePresenterImpl<QAListContract.View, QAListContract.Model>(view), QAListContract.Presenter {
    /**
     * Created on first access, so the model and its Api service are built only once a page is
     * requested.
     */
    override val model by lazy { QAListModelImpl() }

    fun loadList(
        descCode: Int?,
        typeId: String?,
        keyword: String?,
        pageIndex: Int
    ) {
        model.getQAContentList(
            object : CommonObserver<BaseListBeen<QAContentBeen>>(){
                override fun onSuccess(t: BaseListBeen<QAContentBeen>) {
                    view.showQAContentList(t)
                }

                // The first argument is true only when the failed request was for page 1; for
                // example, pageIndex 3 passes false. The second argument is always false.
                override fun onFailure(msg: String?) = view.setRefreshState(pageIndex == 1, false)
            },
            descCode = descCode,
            typeId = typeId,
            keyword = keyword,
            pageIndex = pageIndex
        )
    }
}
