/*
 * Fetches review items for one exam in a single request: always page 1, with size 100, through the
 * inherited subscribe. The Api service is created lazily.
 */
package com.eldatro.riskconsult.ui.score.exam.review

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.score.exam.entity.NetReviewBeen
import io.reactivex.Observer

class ReviewModelImpl : BaseModelImpl<Api>(), ReviewContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    /** 一次取回全部题目 */
    override fun getReviews(observer: Observer<BaseEntity<BaseListBeen<NetReviewBeen>>>, groupCode: String, examId: String) =
        subscribe(observer, api.getExamReviews(groupCode, examId, 1, 100))
}
