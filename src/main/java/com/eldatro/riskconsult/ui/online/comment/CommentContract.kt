/*
 * MVP contract for a replay's comments, praise and collect. The view gets one callback per
 * presenter action. The model has only one praise method and one collect method, each with a
 * Boolean that selects doing or undoing, so the presenter's four toggles map onto two requests.
 */
package com.eldatro.riskconsult.ui.online.comment

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.UserHomePageBeen
import com.eldatro.riskconsult.ui.online.entity.CommentBeen
import com.eldatro.riskconsult.ui.online.entity.RQCommentParamsBeen
import io.reactivex.Observer

/** 回放评论、点赞、收藏 */
interface CommentContract {
    interface View : BaseContract.BaseView {
        fun onUserInfoLoaded(been: UserHomePageBeen)
        /**
         * Receives only the records of the requested page, not the paging totals.
         */
        fun onCommentsLoaded(list: MutableList<CommentBeen>)
        /**
         * result is the server's Boolean. CommentPresenterImpl also passes false when the request
         * fails.
         */
        fun onCommentSubmitted(result: Boolean)
        fun onPraised(result: Boolean)
        fun onPraiseCanceled(result: Boolean)
        fun onCollected(result: Boolean)
        fun onCollectCanceled(result: Boolean)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun getCommentList(replayId: String, current: Int)
        fun submitComment(params: RQCommentParamsBeen)
        fun praise(replayId: String)
        fun cancelPraise(replayId: String)
        fun collect(replayId: String)
        fun cancelCollect(replayId: String)
    }

    interface Model : BaseContract.BaseModel {
        fun requestComments(observer: Observer<BaseEntity<BaseListBeen<CommentBeen>>>, replayId: String, current: Int)
        fun requestSubmit(observer: Observer<BaseEntity<Boolean>>, params: RQCommentParamsBeen)
        /**
         * praise set to true praises and false cancels. requestCollect works the same way with
         * collect.
         */
        fun requestPraise(observer: Observer<BaseEntity<Boolean>>, replayId: String, praise: Boolean)
        fun requestCollect(observer: Observer<BaseEntity<Boolean>>, replayId: String, collect: Boolean)
    }
}
