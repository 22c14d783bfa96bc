/*
 * Forwards a collection page request to the model and routes the outcome to the view. On success
 * it passes the records with nulls removed, tagged with the requested type. A failure counts as a
 * refresh failure when page 1 was requested and as a load-more failure otherwise.
 */
package com.eldatro.riskconsult.ui.mine.collection

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl

class MyCollectionPresenterImpl(view: MyCollectionContract.View) :
    BasePresenterImpl<MyCollectionContract.View, MyCollectionContract.Model>(view), MyCollectionContract.Presenter {
    override val model: MyCollectionContract.Model by lazy { MyCollectionModelImpl() }

    fun loadCollections(type: Int, current: Int) = model.loadCollections(object : CommonObserver<BaseListBeen<*>>() {
        override fun onSuccess(t: BaseListBeen<*>) = view.showCollections(type, t.records.filterNotNull())

        override fun onFailure(msg: String?) = view.setRefreshState(current == 1, false)
    }, type, current)
}
