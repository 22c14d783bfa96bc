/*
 * Shows and pages the comment list on the video details screen and keeps it in step with the reply
 * dialog. The adapter's callbacks record the tapped comment in currentComment and pass the request
 * to the activity, and the activity later reports back through updateCommentThumb,
 * onCommentDeleted, onCommentListLoaded, resultReply and showReplyList. The page counter `current`
 * is shared by loadComments, onCommentListLoaded, onCommentDeleted and setCurrent. Each result is
 * applied to whatever comment was tapped last, so these calls depend on currentComment still
 * pointing at the comment the request was made for.
 */
package com.eldatro.riskconsult.ui.college.video.details

import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.entity.BaseListBeen
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.ui.college.comment.VideoCommentAdapter
import com.eldatro.riskconsult.ui.college.comment.entity.CommentItemIm
import com.eldatro.riskconsult.ui.college.comment.reply.ReplyDialog
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ui.picture.CheckBigPictureDialog

class ListController(
    val activity: VideoDetailsActivity, val presenter: VideoDetailsPresenterImpl
) {
    /**
     * The adapter holds this same list, so every change here must be followed by
     * notifyDataSetChanged to refresh the view.
     */
    val dataList: MutableList<CommentItemIm> = mutableListOf()
    var adapter: VideoCommentAdapter
    /**
     * Set by every adapter callback before the activity is called, and read later when thumb and
     * delete results arrive.
     */
    var currentComment: CommentItemIm? = null

    /**
     * 更新评论点赞
     */
    fun updateCommentThumb(
        success: Boolean,
        isCancel: Boolean
    ) {
        if (success) {
            // A missing comment or count is read as 0; for example, a count of 5 becomes 4 on
            // cancel and 6 otherwise.
            val commentThumbNum: Int = currentComment?.commentThumbNum() ?: 0
            if (isCancel) {
                currentComment?.commentSetThumbNum(commentThumbNum - 1)
                currentComment?.commentIsThumb(false)
            } else {
                currentComment?.commentSetThumbNum(commentThumbNum + 1)
                currentComment?.commentIsThumb(true)
            }
            adapter.notifyDataSetChanged()
            // The reply dialog is told about the thumb change only while its dialog exists and is
            // showing.
            if (replyDialog.dialog != null && replyDialog.dialog!!.isShowing) {
                replyDialog.resultCommentThumbOrCancel(success, isCancel)
            }
        }
    }

    /**
     * 回复相关
     */
    private val replyDialog: ReplyDialog by lazy { ReplyDialog() }

    /**
     * The page number the next loadComments call requests; it starts at 1 and is moved forward by
     * onCommentListLoaded.
     */
    private var current = 1

    fun loadComments(videoId: String) {
        presenter.requestComments(videoId, current)
    }

    fun onCommentDeleted(success: Boolean, type: Int) {
        if (success && currentComment != null) {
            // Type 1 resets paging and reloads the whole list from page 1; the page-1 result then
            // clears dataList in onCommentListLoaded.
            if (type == 1) {
                current = 1
                loadComments(activity.getVideoId())

                if (replyDialog.dialog != null && replyDialog.dialog!!.isShowing) {
                    replyDialog.resultDeleteReply(success)
                }
            } else {
                // Any other type removes the comment locally without reloading, and closes the
                // reply dialog if it is showing.
                dataList.remove(currentComment!!)
                adapter.notifyDataSetChanged()

                if (replyDialog.dialog != null && replyDialog.dialog!!.isShowing) {
                    replyDialog.dismissThis(replyDialog.isResumed)
                }
            }
        }
    }

    fun resultReply(success: Boolean) {
        replyDialog.resultReply(success)
    }

    fun setCurrent(current: Int) {
        this.current = current
    }

    fun showReplyList(replys: BaseListBeen<CommentItemIm.ReplyItemIm>) {
        replyDialog.resultReplyList(replys)
    }

    fun onCommentListLoaded(list: BaseListBeen<CommentItemIm>) {
        // A page-1 result replaces the list, and any other page is appended; after page 2 loads,
        // `current` becomes 3, so the next request asks for page 3.
        if (list.current == 1) dataList.clear()
        current = list.current + 1
        dataList.addAll(list.records)

        adapter.notifyDataSetChanged()
        if (dataList.isEmpty())
            activity.showEmptyLayout()
        else activity.showContentLayout()

        // Stops the refresh layout's loading state, passing whether more pages remain.
        activity.findViewById<SmartRefreshLayout?>(R.id.mSmartRefreshLayout)
            ?.finishLoad(true, list.hasMore())
    }

    /**
     * The init block comes after the property initializers, so `current` is already 1 and the lazy
     * replyDialog delegate exists when the first page is requested.
     */
    init {
        adapter = VideoCommentAdapter(activity, dataList, {
            currentComment = it
            activity.onCommentThumbOrCancel(it.commentId(), it.commentAsThumb())
        }, {
            currentComment = it
            activity.onDeleteComment(it.commentId())
        }, {
            currentComment = it
            replyDialog.showDialog(
                activity.supportFragmentManager, it, activity, "college_small_video_replay_" +
                        "${activity.getVideoId()}_${it.commentId()}"
            )
        }, { commentItemIm, view ->
            currentComment = commentItemIm
            // Clicks on the row are routed by view id: thumb, open replies, delete, or view the
            // comment's images starting at the first one.
            when (view.id) {
                R.id.commentTvThumbNum -> activity.onCommentThumbOrCancel(
                    commentItemIm.commentId(),
                    commentItemIm.commentAsThumb()
                )
                R.id.commentItem,
                R.id.commentReplyListView -> replyDialog.showDialog(
                    activity.supportFragmentManager,
                    commentItemIm,
                    activity,
                    "college_small_video_replay_" +
                            "${activity.getVideoId()}_${commentItemIm.commentId()}"
                )
                R.id.commentTvDelete -> activity.onDeleteComment(commentItemIm.commentId())
                R.id.commentTvPicture -> CheckBigPictureDialog().showWithList(activity.supportFragmentManager, commentItemIm.commentImages(), 0)
            }
        })
        activity.findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter = adapter
        loadComments(activity.getVideoId())
    }
}
