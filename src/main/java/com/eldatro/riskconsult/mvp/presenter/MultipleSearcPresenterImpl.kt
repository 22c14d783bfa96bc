/*
 * Presenter for a search screen that fetches associated words for a typed keyword and submits
 * keywords. Each request passes a CommonObserver to the lazily built model.
 */
package com.eldatro.riskconsult.mvp.presenter

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.AssociateWordBeen
import com.eldatro.riskconsult.mvp.contract.MultipleSearcContract
import com.eldatro.riskconsult.mvp.model.MultipleSearcModelImpl

class MultipleSearcPresenterImpl(
    view: MultipleSearcContract.View
):BasePresenterImpl<MultipleSearcContract.View, MultipleSearcContract.Model>(view),
    MultipleSearcContract.Presenter {
    override val model: MultipleSearcContract.Model by lazy {
        MultipleSearcModelImpl()
    }

    /**
     * keyword may be null and is sent to the model together with type. The same keyword value,
     * held by the observer, is handed back to showAssociateWords along with the word list.
     */
    override fun pAssociateWord(keyword: String?, type: String) {
        model.getAssociateWord(object : CommonObserver<List<AssociateWordBeen>>(){
            override fun onSuccess(t: List<AssociateWordBeen>) {
                view.showAssociateWords(t, keyword)
            }

            override fun onFailure(msg: String?) {
            }

        }, keyword, type)
    }

    override fun pSumbitKeyword(keyword: String?) {
        // keyword, which may be null, is passed to the model unchanged, and the Boolean result
        // goes to handleResult.
        model.submitKeyword(object : CommonObserver<Boolean>(){
            override fun onSuccess(t: Boolean) {
                handleResult(t)
            }

            override fun onFailure(msg: String?) {
            }

            fun handleResult(t: Boolean) {

            }

        }, keyword)
    }

}
