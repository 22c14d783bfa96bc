/*
 * Lists what the consultation details view shows, plus the model calls behind it. Each model
 * method takes an RxJava observer and returns nothing, so results come back only through that
 * observer.
 */
package com.eldatro.riskconsult.ui.consultation.details

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationApplyInfoBeen
import com.eldatro.riskconsult.ui.consultation.entity.RQSuggestBeen
import com.eldatro.riskconsult.ui.consultation.entity.TCArticleBeen
import io.reactivex.Observer

interface DetailsContract {
    interface View : BaseContract.BaseView {
        fun showApplyInfo(info: ConsultationApplyInfoBeen)
        fun showArticles(list: List<TCArticleBeen>)
        fun onSuggestSubmitted(success: Boolean)
    }

    interface Presenter : BaseContract.BasePresenter

    /**
     * Each call starts a request and reports its result only through the observer.
     */
    interface Model : BaseContract.BaseModel {
        fun fetchApplyInfo(observer: Observer<BaseEntity<ConsultationApplyInfoBeen>>, id: String)
        fun fetchArticles(observer: Observer<BaseEntity<BaseListBeen<TCArticleBeen>>>, id: String)
        fun submitSuggest(observer: Observer<BaseEntity<Boolean>>, params: RQSuggestBeen)
    }
}
