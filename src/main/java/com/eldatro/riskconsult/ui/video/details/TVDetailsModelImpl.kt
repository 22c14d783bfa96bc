/*
 * Maps each video-detail action to one Api call and hands that call to the base subscribe with the
 * caller's observer. No state is kept apart from the lazily built Api. Comment, reply, page and
 * thumb requests share the BaseEntity wrapper, so the presenter can use common observers. The
 * favorite check reuses the details call and keeps only its asCollect flag.
 */
package com.eldatro.riskconsult.ui.video.details

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.dratetix.lib_sqlite.video.VideoInfoBeen
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.AnswerReplayBeen2
import com.eldatro.riskconsult.entity.commont.CommentBeen
import com.eldatro.riskconsult.entity.commont.TVDetailsBeen
import com.eldatro.riskconsult.entity.request.LearDataBeen
import com.eldatro.riskconsult.entity.request.RqComment
import com.eldatro.riskconsult.entity.request.RqThumb
import io.reactivex.Observable
import io.reactivex.Observer

class TVDetailsModelImpl : BaseModelImpl<Api>(), TVDetailsContract.Model {
    /**
     * Built on first use from the shared NetManager.
     */
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    // 本地视频库（lib_sqlite.video）未随源码保留，只回报成功
    override fun saveVideoInfo(subscriber: Observer<Boolean>, videoInfoBeen: VideoInfoBeen) = subscribe(subscriber, Observable.just(true))

    /**
     * Study data is uploaded as given, and the response passes straight to the observer.
     */
    override fun submitLearData(subscriber: Observer<BaseEntity<Boolean>>, learDataBeen: LearDataBeen) = subscribe(subscriber, api.uploadStudyData(learDataBeen))

    /** 无 commentId 为发表评论，否则为回复该评论 */
    override fun submitComment(subscriber: Observer<BaseEntity<Any>>, rqComment: RqComment) =
        subscribe(subscriber, if (rqComment.commentId == null) api.commentResComment(rqComment) else api.replyComment(rqComment))

    /**
     * Comment thumbs and video likes go to the same addResThumb endpoint and differ only in the
     * RqThumb they carry.
     */
    override fun submitThumb(subscriber: Observer<BaseEntity<Any>>, rqThumb: RqThumb) = subscribe(subscriber, api.addResThumb(rqThumb))

    /**
     * The Api takes the root comment id before the answered comment id, the reverse of this
     * method's parameter order. Pages hold 20 replies.
     */
    override fun loadAnswerReplies(subscriber: Observer<BaseEntity<BaseListBeen<AnswerReplayBeen2>>>, answerCommentId: String, rootCommentId: String, page: Int) =
        subscribe(subscriber, api.getCommentReplays(rootCommentId, answerCommentId, page, 20))

    /**
     * The delete response is cast so it fits the same BaseEntity<Any> observer as the other
     * comment actions.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deleteComment(subscriber: Observer<BaseEntity<Any>>, rqComment: RqComment) =
        subscribe(subscriber, api.deleteComment(rqComment.commentId).map { it as BaseEntity<Any> })

    override fun cancelThumb(subscriber: Observer<BaseEntity<Any>>, rqThumb: RqThumb) = subscribe(subscriber, api.removeResThumb(rqThumb))

    override fun cancelFavorite(subscriber: Observer<BaseEntity<Any>>, tv_id: String) = subscribe(subscriber, api.uncollectArticle(tv_id))

    /** 收藏状态随视频详情返回（asCollect） */
    override fun checkFavorite(subscriber: Observer<BaseEntity<Boolean>>, tv_id: String) = subscribe(subscriber, api.getTvDetails(tv_id).map {
        // code and msg are copied so the observer sees the status of the details call. result is
        // null when the details are missing.
        BaseEntity<Boolean>().apply { code = it.code; msg = it.msg; result = it.result?.asCollect }
    })

    /**
     * Pages hold 20 comments, the same size the activity uses to recognise a full page.
     */
    override fun loadComments(subscriber: Observer<BaseEntity<BaseListBeen<CommentBeen>>>, tv_id: String, page: Int) = subscribe(subscriber, api.getCommentPage(tv_id, page, 20))

    override fun addFavorite(subscriber: Observer<BaseEntity<Any>>, tv_id: String) = subscribe(subscriber, api.collectArticle(tv_id))

    /**
     * userId is not sent, so the details are fetched by video id alone.
     */
    override fun loadVideoDetails(subscriber: Observer<BaseEntity<TVDetailsBeen>>, tv_id: String, userId: String?) = subscribe(subscriber, api.getTvDetails(tv_id))

    /**
     * A null id is sent as an empty string inside RqThumb, and the same applies when unliking.
     */
    override fun likeVideo(subscriber: Observer<BaseEntity<Any>>, id: String?) = subscribe(subscriber, api.addResThumb(RqThumb(id ?: "")))

    override fun unlikeVideo(subscriber: Observer<BaseEntity<Any>>, id: String?) = subscribe(subscriber, api.removeResThumb(RqThumb(id ?: "")))
}
