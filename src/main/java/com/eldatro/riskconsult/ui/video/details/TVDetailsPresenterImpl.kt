/*
 * Drives the video detail screen for one video id. loadDetails fetches the video, keeps it in
 * details and shows it with its like state and like count; only after that does it upload a
 * learning record and ask whether the video is a favorite. The like, favorite, comment-thumb and
 * follow actions each send one request and change local state only inside its success callback, so
 * a failed request leaves the screen as it was. Every request's callback is built by the observer
 * helper, whose default failure handler shows the server message as a toast.
 */
package com.eldatro.riskconsult.ui.video.details

import android.widget.TextView
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.AnswerReplayBeen2
import com.eldatro.riskconsult.entity.commont.CommentBeen
import com.eldatro.riskconsult.entity.commont.TVDetailsBeen
import com.eldatro.riskconsult.entity.request.LearDataBeen
import com.eldatro.riskconsult.entity.request.RqComment
import com.eldatro.riskconsult.entity.request.RqThumb

/**
 * 视频详情：详情、点赞、收藏、评论与回复，打开视频即上传学习记录
 */
class TVDetailsPresenterImpl(view: TVDetailsContract.View, private val tvId: String) :
    BasePresenterImpl<TVDetailsContract.View, TVDetailsModelImpl>(view), TVDetailsContract.Presenter {
    override val model by lazy { TVDetailsModelImpl() }
    /**
     * Set by the first successful loadDetails; while it is null, toggleLike does nothing.
     */
    private var details: TVDetailsBeen? = null
    var isFavorite = false

    /**
     * Wraps two lambdas in a CommonObserver; most callers pass only success, so failures fall back
     * to a toast.
     */
    private fun <T> observer(failure: (String?) -> Unit = { view.showToast(it) }, success: (T) -> Unit) = object : CommonObserver<T>() {
        override fun onSuccess(t: T) = success(t)
        override fun onFailure(msg: String?) = failure(msg)
    }

    fun loadDetails() = model.loadVideoDetails(observer {
        details = it
        view.showVideoDetails(it)
        view.setLiked(it.asThumb)
        view.showLikeCount(R.id.tvLike, it.thumbNum)
        // Sent only once details have arrived, and its result is ignored apart from the default
        // failure toast.
        model.submitLearData(observer {}, LearDataBeen(tvId))
        model.checkFavorite(observer { f -> isFavorite = f; view.showFavoriteSuccess() }, tvId)
    }, tvId, null)

    fun loadComments(page: Int) = model.loadComments(observer<BaseListBeen<CommentBeen>>({ view.showToast(it); view.setRefreshState(page == 1, false) }) {
        view.hideLoading()
        view.showComments(it.records)
        view.showCommentCount(R.id.tvCommentCount, it.total)
        if (it.total == 0) view.showEmptyView() else view.hideEmptyView()
    }, tvId, page)

    /**
     * The new state is the inverse of the stored one: asThumb false with thumbNum 5 sends
     * likeVideo and, on success, becomes true with 6.
     */
    fun toggleLike() = details?.let { d ->
        val liked = !d.asThumb
        val done = observer<Any> { d.asThumb = liked; d.thumbNum += if (liked) 1 else -1; view.setLiked(liked); view.showLikeCount(R.id.tvLike, d.thumbNum) }
        if (liked) model.likeVideo(done, tvId) else model.unlikeVideo(done, tvId)
    }

    fun toggleFavorite() = observer<Any> { isFavorite = !isFavorite; view.showFavoriteSuccess() }.let {
        if (isFavorite) model.cancelFavorite(it, tvId) else model.addFavorite(it, tvId)
    }

    fun submitComment(content: String, commentId: String?, replayForName: String?) =
        model.submitComment(observer { view.showCommentSuccess() }, RqComment(tvId, content, commentId, replayForName))

    /**
     * After a deletion the list reloads from page 1, so the count and the empty view are
     * recomputed.
     */
    fun deleteComment(commentId: String) = model.deleteComment(observer { loadComments(1) }, RqComment(tvId, commentId = commentId))

    /** 评论点赞或取消，成功后改动该条评论再由 done 刷新 */
    fun thumbComment(comment: CommentBeen, add: Boolean, done: () -> Unit) = observer<Any> {
        comment.noThumb = !add; comment.thumbNum += if (add) 1 else -1; done()
    }.let { if (add) model.submitThumb(it, RqThumb(comment.commentId)) else model.cancelThumb(it, RqThumb(comment.commentId)) }

    fun loadReplies(comment: CommentBeen, position: Int) =
        model.loadAnswerReplies(observer<BaseListBeen<AnswerReplayBeen2>> { view.showReplies(it.records, comment, position) }, comment.id, tvId, 1)

    fun follow(userId: String, tvFollow: TextView) = observer<Any> {
        tvFollow.isSelected = !tvFollow.isSelected
        tvFollow.text = if (tvFollow.isSelected) "取消关注" else "+关注"
    }.let { model.subscribe(it, if (tvFollow.isSelected) model.api.unfollowUser(userId) else model.api.followUser(userId)) }
}
