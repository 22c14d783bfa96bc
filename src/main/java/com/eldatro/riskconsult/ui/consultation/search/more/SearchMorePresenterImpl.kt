/*
 * Connects the search screen to SearchMoreModelImpl: each search call passes its arguments
 * straight to the model, and a successful result list goes to view.showResults.
 */
package com.eldatro.riskconsult.ui.consultation.search.more

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl

class SearchMorePresenterImpl(view: SearchMoreContract.View) :
    BasePresenterImpl<SearchMoreContract.View, SearchMoreContract.Model>(view),
    SearchMoreContract.Presenter {

    /**
     * The model is created lazily on the first search.
     */
    override val model: SearchMoreContract.Model by lazy { SearchMoreModelImpl() }

    override fun search(keywords: String?, type: Int, current: Int, size: Int?) =
        model.search(object : CommonObserver<List<Any>>() {
            override fun onSuccess(t: List<Any>) {
                view.showResults(t)
            }

            override fun onFailure(msg: String?) {}
        }, keywords, type, current, size)
}
