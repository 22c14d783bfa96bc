/*
 * Declares the review contract. The model returns raw NetReviewBeen pages, and the view receives
 * ReviewBeen rows that ReviewPresenterImpl has already built from them.
 */
package com.eldatro.riskconsult.ui.score.exam.review

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.ui.score.exam.entity.NetReviewBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ReviewBeen
import io.reactivex.Observer

/**
 * 考试回顾
 */
interface ReviewContract {
    interface View : BaseContract.BaseView {
        fun showReviews(list: List<ReviewBeen>)
    }

    interface Model : BaseContract.BaseModel {
        fun getReviews(observer: Observer<BaseEntity<BaseListBeen<NetReviewBeen>>>, groupCode: String, examId: String)
    }
}
