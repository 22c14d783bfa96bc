/*
 * Presenter for a search results screen that handles four requests: emailing an index, loading
 * download information, loading a keyword result list and submitting a search task. Each method
 * passes a new CommonObserver to the lazily built model. Where a success callback reaches the
 * view, it forwards the result to the matching show method.
 */
package com.eldatro.riskconsult.mvp.presenter

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.DownloadInfoBeen
import com.eldatro.riskconsult.entity.request.RQSearchTaskBeen
import com.eldatro.riskconsult.mvp.contract.MultipleSearchTwoContract
import com.eldatro.riskconsult.mvp.model.MultipleSearchTwoModelImpl

class MultipleSearchTwoPresenterImpl(
    view: MultipleSearchTwoContract.View
):BasePresenterImpl<MultipleSearchTwoContract.View, MultipleSearchTwoContract.Model>(view),
    MultipleSearchTwoContract.Presenter {
    override val model: MultipleSearchTwoContract.Model by lazy {
        MultipleSearchTwoModelImpl()
    }

    /**
     * indexId and email are sent as given. The Boolean outcome reaches showEmailResult through
     * handleResult.
     */
    override fun sendIndexEmail(indexId: String, email: String) {
        model.shareByEmail(object : CommonObserver<Boolean>(){
            fun handleResult(t: Boolean) {
                view.showEmailResult(t)
            }

            override fun onFailure(msg: String?) {
            }

            override fun onSuccess(t: Boolean) {
                handleResult(t)
            }

        }, indexId, email)
    }

    /**
     * id is sent as it is, and the returned DownloadInfoBeen goes straight to showDownloadInfo.
     */
    override fun loadDownloadInfo(id: String) {
        model.getDownloadInfo(object : CommonObserver<DownloadInfoBeen>(){
            override fun onFailure(msg: String?) {
            }

            override fun onSuccess(t: DownloadInfoBeen) {
                view.showDownloadInfo(t)
            }

        }, id)
    }

    /**
     * A null type is sent as -1, so null becomes -1 while a type of 3 stays 3. keyword may be null
     * and is passed unchanged.
     */
    override fun loadKeywordList(keyword: String?, pageNum: Int, pageSize: Int, type: Int?) {
        model.searchByType(object : CommonObserver<List<Any>>(){
            override fun onFailure(msg: String?) {
            }

            override fun onSuccess(t: List<Any>) {
                // The items are typed as Any, so the view must decide itself what each entry is.
                view.showKeywordList(t)
            }

        },keyword, type ?: -1, pageNum, null)
    }

    /**
     * The request object is handed to the model unchanged, and the Boolean result goes to
     * handleResult.
     */
    override fun submitSearchTask(been: RQSearchTaskBeen) {
        model.submitSearchTask(object : CommonObserver<Boolean>(){
            override fun onFailure(msg: String?) {
            }

            override fun onSuccess(t: Boolean) {
                handleResult(t)
            }

            fun handleResult(t: Boolean) {

            }

        }, been)
    }
}
