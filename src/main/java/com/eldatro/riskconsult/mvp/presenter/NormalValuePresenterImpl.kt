/*
 * Presenter that loads type lists for a typeId, in two forms: a paged list of multiple types, or a
 * plain type list. Each result is forwarded to its own view method through a CommonObserver given
 * to the lazily built model.
 */
package com.eldatro.riskconsult.mvp.presenter

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen
import com.eldatro.riskconsult.mvp.contract.NormalValueContract
import com.eldatro.riskconsult.mvp.model.NormalValueModelImpl

class NormalValuePresenterImpl(
    view: NormalValueContract.View
): BasePresenterImpl<NormalValueContract.View, NormalValueContract.Model>(view), NormalValueContract.Presenter {
    override val model: NormalValueContract.Model by lazy {
        NormalValueModelImpl()
    }

    /**
     * typeId and pageNum go to the model unchanged, and the list is passed on to
     * showMultipleTypes.
     */
    override fun loadMultipleTypes(typeId: Int, pageNum: Int) {
        model.loadMultipleTypes(object : CommonObserver<List<MultipleTypeBeen>>(){
            override fun onFailure(msg: String?) {
            }

            override fun onSuccess(t: List<MultipleTypeBeen>) {
                view.showMultipleTypes(t)
            }

        }, typeId, pageNum)
    }

    /**
     * No page number is sent here. The result goes to showTypes, although both methods return
     * lists of MultipleTypeBeen.
     */
    override fun loadTypes(typeId: Int) {
        model.loadTypes(object : CommonObserver<List<MultipleTypeBeen>>(){
            override fun onFailure(msg: String?) {
            }

            override fun onSuccess(t: List<MultipleTypeBeen>) {
                view.showTypes(t)
            }

        }, typeId)
    }
}
