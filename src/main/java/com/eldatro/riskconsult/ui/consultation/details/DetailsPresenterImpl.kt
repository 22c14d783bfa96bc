/*
 * Loads the apply info and article list for one consultation id and submits a suggestion. Each
 * call passes an anonymous observer to the model and forwards the result to the view. Failures of
 * the two loads are dropped, so the view keeps whatever it already showed, while a failed submit
 * is reported as false.
 */
package com.eldatro.riskconsult.ui.consultation.details

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationApplyInfoBeen
import com.eldatro.riskconsult.ui.consultation.entity.RQSuggestBeen
import com.eldatro.riskconsult.ui.consultation.entity.TCArticleBeen

class DetailsPresenterImpl(view: DetailsContract.View)
  : BasePresenterImpl<DetailsContract.View, DetailsContract.Model>(view)
  , DetailsContract.Presenter{

    /**
     * Built through lazy on first access and then reused for every load and submit.
     */
    override val model: DetailsContract.Model by lazy { DetailsModelImpl() }

    //咨询申请信息
    fun loadApplyInfo(id: String){
        model.fetchApplyInfo(object : CommonObserver<ConsultationApplyInfoBeen>(){
            override fun onSuccess(t: ConsultationApplyInfoBeen) {
                view.showApplyInfo(t)
            }

            override fun onFailure(msg: String?) {}
        }, id)
    }

    //文章列表
    fun loadArticles(id: String){
        model.fetchArticles(object : CommonObserver<BaseListBeen<TCArticleBeen>>(){
            override fun onSuccess(t: BaseListBeen<TCArticleBeen>) {
                // Only the records of the paged result reach the view, and the other fields of the
                // list wrapper are dropped.
                view.showArticles(t.records)
            }

            override fun onFailure(msg: String?) {}
        }, id)
    }

    //提交建议
    fun submitSuggest(params: RQSuggestBeen){
        model.submitSuggest(object : CommonObserver<Boolean>(){
            override fun onSuccess(t: Boolean) {
                view.onSuggestSubmitted(t)
            }

            // A failed submit reaches the view as a false flag.
            override fun onFailure(msg: String?) {
                view.onSuggestSubmitted(false)
            }
        }, params)
    }
}
