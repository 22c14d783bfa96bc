/*
 * Maps the comment contract onto OnlineApiService. It provides a paged comment list with page size
 * 20, a post, and two toggles where the Boolean picks between an add endpoint and a remove
 * endpoint.
 */
package com.eldatro.riskconsult.ui.online.comment

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.online.OnlineApiService
import com.eldatro.riskconsult.ui.online.entity.CommentBeen
import com.eldatro.riskconsult.ui.online.entity.RQCommentParamsBeen
import io.reactivex.Observer

class CommentModelImpl : BaseModelImpl<OnlineApiService>(), CommentContract.Model {
    override val api: OnlineApiService by lazy { NetManager.getInstance().create(OnlineApiService::class.java) }

    override fun requestComments(observer: Observer<BaseEntity<BaseListBeen<CommentBeen>>>, replayId: String, current: Int) =
        subscribe(observer, api.getCommentPage(replayId, current, 20))

    override fun requestSubmit(observer: Observer<BaseEntity<Boolean>>, params: RQCommentParamsBeen) = subscribe(observer, api.postComment(params))

    /**
     * true calls praiseLive and false calls cancelPraise, and both results go to the same
     * observer.
     */
    override fun requestPraise(observer: Observer<BaseEntity<Boolean>>, replayId: String, praise: Boolean) =
        subscribe(observer, if (praise) api.praiseLive(replayId) else api.cancelPraise(replayId))

    /**
     * true calls collectLive and false calls removeCollect.
     */
    override fun requestCollect(observer: Observer<BaseEntity<Boolean>>, replayId: String, collect: Boolean) =
        subscribe(observer, if (collect) api.collectLive(replayId) else api.removeCollect(replayId))
}
