/*
 * Implements the details model by wrapping ConsultationApi calls in the base class's subscribe.
 */
package com.eldatro.riskconsult.ui.consultation.details

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.consultation.ConsultationApi
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationApplyInfoBeen
import com.eldatro.riskconsult.ui.consultation.entity.RQSuggestBeen
import com.eldatro.riskconsult.ui.consultation.entity.TCArticleBeen
import io.reactivex.Observer

class DetailsModelImpl : BaseModelImpl<ConsultationApi>(), DetailsContract.Model {
    override val api: ConsultationApi by lazy { NetManager.getInstance().create(ConsultationApi::class.java) }

    override fun fetchApplyInfo(observer: Observer<BaseEntity<ConsultationApplyInfoBeen>>, id: String) = subscribe(observer, api.loadApplyInfo(id))

    /**
     * Fetches only the first page of articles, up to 50, so any further articles are not loaded.
     */
    override fun fetchArticles(observer: Observer<BaseEntity<BaseListBeen<TCArticleBeen>>>, id: String) = subscribe(observer, api.loadArticles(id, 1, 50))

    override fun submitSuggest(observer: Observer<BaseEntity<Boolean>>, params: RQSuggestBeen) = subscribe(observer, api.submitSuggest(params))
}
