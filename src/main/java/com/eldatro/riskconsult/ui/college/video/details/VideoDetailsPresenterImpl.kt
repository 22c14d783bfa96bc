/*
 * Joins VideoDetailsActivity to VideoDetailsModelImpl. Each method passes an observer to the model
 * and sends results to the matching View callback. Failures from details, comment and reply loads
 * and from video thumbing are dropped silently. Commenting, comment likes and deletes report
 * failure to the view with a false flag.
 */
package com.eldatro.riskconsult.ui.college.video.details

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.college.comment.entity.CommentItemIm
import com.eldatro.riskconsult.ui.college.entity.RQVideoCommentAllBeen
import com.eldatro.riskconsult.ui.college.video.VideoDetailsIm

class VideoDetailsPresenterImpl(view: VideoDetailsActivity, type: Int) :
    BasePresenterImpl<VideoDetailsActivity, VideoDetailsModelImpl>(view), VideoDetailsContract.Presenter {
    /**
     * The type given to the constructor picks the model's endpoint set for the whole life of the
     * presenter.
     */
    override val model = VideoDetailsModelImpl(type)

    fun loadVideoDetails(id: String) = model.loadVideoDetails(object : CommonObserver<VideoDetailsIm>() {
        // Failures leave the title, thumb state and player unset.
        override fun onSuccess(t: VideoDetailsIm) = view.showVideoDetails(t)
        override fun onFailure(msg: String?) {}
    }, id)

    /**
     * Requests one page of comments, and each success is sent to showComments.
     */
    fun requestComments(videoId: String, current: Int) = model.loadVideoComments(object : CommonObserver<BaseListBeen<CommentItemIm>>() {
        override fun onSuccess(t: BaseListBeen<CommentItemIm>) = view.showComments(t)
        override fun onFailure(msg: String?) {}
    }, videoId, current)

    /**
     * Requests one page of replies for a comment, and each success is sent to showReplies.
     */
    fun loadReplies(commentId: String, current: Int) = model.loadReplies(object : CommonObserver<BaseListBeen<CommentItemIm.ReplyItemIm>>() {
        override fun onSuccess(t: BaseListBeen<CommentItemIm.ReplyItemIm>) = view.showReplies(t)
        override fun onFailure(msg: String?) {}
    }, commentId, current)

    fun submitVideoComment(been: RQVideoCommentAllBeen) = model.submitVideoComment(object : CommonObserver<Boolean>() {
        // The Boolean in the response is not checked; any success callback reports success with a
        // count of 1.
        override fun onSuccess(t: Boolean) = view.setCommentCount(true, 1)
        override fun onFailure(msg: String?) = view.setCommentCount(false, 0)
    }, been)

    fun setVideoLike(commentId: String, like: Boolean) = model.setVideoLike(object : CommonObserver<Boolean>() {
        // Sends back the flag that was requested and not a value from the server, so the view can
        // tell which action finished.
        override fun onSuccess(t: Boolean) = view.setLikeState(true, like)
        override fun onFailure(msg: String?) = view.setLikeState(false, like)
    }, commentId, like)

    fun setVideoThumb(id: String, thumb: Boolean) = model.setVideoThumb(object : CommonObserver<Boolean>() {
        // The thumb icon takes the requested state only on success; on failure the view is not
        // called.
        override fun onSuccess(t: Boolean) = view.setThumbState(thumb)
        override fun onFailure(msg: String?) {}
    }, id, thumb)

    fun deleteVideoComment(id: String) = model.deleteVideoComment(object : CommonObserver<Boolean>() {
        override fun onSuccess(t: Boolean) = view.onCommentDeleted(true)
        override fun onFailure(msg: String?) = view.onCommentDeleted(false)
    }, id)
}
