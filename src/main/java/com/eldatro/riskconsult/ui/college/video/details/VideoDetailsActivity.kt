/*
 * Shows one video's details and its comment thread, and sends every user action to the presenter,
 * whose callbacks come back through the View methods at the bottom. Activity lifecycle calls are
 * passed on to PlayerController, and comment list work goes to ListController. Posting a comment
 * takes three steps: the input dialog hands an InputEntity to submitComment, attachments are
 * uploaded and onUpload builds the request, then setCommentCount either passes the result to the
 * reply flow or reloads page one. replyId and pendingComment carry state from one step to the
 * next.
 */
package com.eldatro.riskconsult.ui.college.video.details

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.entity.UpLoadFielBeen
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.ImaBeen
import com.eldatro.riskconsult.ui.college.comment.entity.CommentItemIm
import com.eldatro.riskconsult.ui.college.entity.ImageBeen
import com.eldatro.riskconsult.ui.college.entity.RQVideoCommentAllBeen
import com.eldatro.riskconsult.ui.college.qadetails.InputController
import com.eldatro.riskconsult.ui.college.video.VideoDetailsIm
import com.eldatro.riskconsult.widget.input.entity.DraftBeen
import com.eldatro.riskconsult.widget.input.entity.InputEntity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.college_activity_video_details.*

/**
 * 小视频 / 讲座视频详情：播放、点赞视频，评论列表（写评论、点赞、删除、回复）
 */
class VideoDetailsActivity : BaseMVPActivity<VideoDetailsPresenterImpl>(), VideoDetailsContract.View {
    companion object {
        /** type：1 小视频，2 讲座视频章节 */
        fun start(context: Context, id: String, type: Int) =
            context.startActivity(Intent(context, VideoDetailsActivity::class.java).putExtra("id", id).putExtra("type", type))
    }

    // The presenter's type comes from the "type" extra and falls back to 1 when the extra is
    // absent.
    private val videoPresenter by lazy { VideoDetailsPresenterImpl(this, intent.getIntExtra("type", 1)) }
    private val playerController by lazy { PlayerController(this) }
    // Set in initData, so any list callback that runs before initData would throw.
    private lateinit var listController: ListController
    // Null means a top-level comment and non-null means a reply to that comment id. It is set by
    // showReplyInput and read later in onUpload and setCommentCount.
    private var replyId: String? = null
    // Holds the entity between submitComment and the asynchronous onUpload callback; onUpload does
    // nothing while it is null.
    private var pendingComment: InputEntity? = null
    private val inputController by lazy { InputController(this, ::submitComment) }

    override fun getPresenter() = videoPresenter

    override fun getLayoutId() = R.layout.college_activity_video_details

    // Returns an empty string when the "id" extra is missing, so requests still run with an empty
    // id.
    fun getVideoId() = intent.getStringExtra("id") ?: ""

    override fun initData(savedInstanceState: Bundle?) {
        // Touching the lazy property here creates the player before the details load.
        playerController
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        listController = ListController(this, videoPresenter)
        tvInput.setOnClickListener { showReplyInput(null) }
        // Requests the opposite of the current selection. The icon changes only when the presenter
        // reports success through setThumbState.
        tvThumb.setOnClickListener { videoPresenter.setVideoThumb(getVideoId(), !tvThumb.isSelected) }
        videoPresenter.loadVideoDetails(getVideoId())
    }

    fun showReplyInput(commentId: String?) {
        replyId = commentId
        // The draft key is built from the video id, so each video keeps its own draft; only the
        // hint text differs between a comment and a reply.
        inputController.showDialog("college_video_${getVideoId()}", if (commentId == null) "写评论..." else "写回复...")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on so the input dialog can receive picked images or other media.
        inputController.onActivityResult(requestCode, resultCode, data)
    }

    /** 图片、语音随评论发表：先上传，上传完（onUpload）再提交；文字为空不发 */
    private fun submitComment(entity: InputEntity) {
        // Text is required even when images or voice are attached.
        if (entity.content.isNullOrBlank()) return showToast("请输入评论内容")
        pendingComment = entity
        // Images come first and the voice file is appended last. onUpload depends on this order to
        // tell the returned URLs apart.
        val files = entity.images.orEmpty() + listOfNotNull(entity.voicePath?.let { ImaBeen(it) })
        // With no attachments the upload is skipped and onUpload is called directly with an empty
        // list.
        if (files.isEmpty()) onUpload(ArrayList(), 0) else videoPresenter.uploadImages(files, 1, true)
    }

    /** 上传结果按上传顺序：先图片，后语音 */
    override fun onUpload(datas: MutableList<UpLoadFielBeen>, type: Int) {
        val entity = pendingComment ?: return
        // A missing path becomes an empty string, so the list length still matches the number of
        // uploaded files.
        val urls = datas.map { it.imgPath.orEmpty() }
        val imageCount = entity.images.orEmpty().size
        // The first imageCount URLs become images and the next one is the voice URL. With 2 images
        // plus voice, urls [a, b, v] give images [a, b] and voice v; with no voice, getOrNull(2)
        // yields null.
        videoPresenter.submitVideoComment(RQVideoCommentAllBeen(getVideoId(), entity.content.orEmpty(), replyId,
            urls.take(imageCount).map { ImageBeen(it) }, urls.getOrNull(imageCount)))
    }

    fun loadReplies(commentId: String) = videoPresenter.loadReplies(commentId, 1)

    // The negated flag is sent, so asThumb = true asks for an unthumb. setLikeState negates it
    // again before it reaches the list.
    fun onCommentThumbOrCancel(id: String, asThumb: Boolean) = videoPresenter.setVideoLike(id, !asThumb)

    fun onDeleteComment(id: String) = videoPresenter.deleteVideoComment(id)

    fun onCommentDeleted(success: Boolean) = listController.onCommentDeleted(success, 0)

    fun showEmptyLayout() = showEmpty()

    fun showContentLayout() = showContent()

    // Resets paging to page 1 before loading. onLoadMore and onRetryClick load without resetting,
    // which continues from ListController's current page.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        listController.setCurrent(1)
        listController.loadComments(getVideoId())
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) = listController.loadComments(getVideoId())

    override fun onRetryClick() = listController.loadComments(getVideoId())

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        playerController.onConfigurationChanged(newConfig)
    }

    override fun onResume() {
        super.onResume()
        playerController.onResume()
    }

    override fun onPause() {
        super.onPause()
        playerController.onPause()
    }

    override fun onStop() {
        super.onStop()
        playerController.onStop()
    }

    override fun onDestroy() {
        // The player is released before the activity's own teardown runs.
        playerController.onDestroy()
        super.onDestroy()
    }

    override fun showVideoDetails(videoDetailsBeen: VideoDetailsIm) {
        tvTitle.text = videoDetailsBeen.videoTitle()
        tvThumb.isSelected = videoDetailsBeen.videoThumb()
        playerController.setVideoData(videoDetailsBeen)
    }

    // Undoes the negation from onCommentThumbOrCancel. asThumb = true → like = false →
    // updateCommentThumb(success, true).
    override fun setLikeState(success: Boolean, isLike: Boolean) = listController.updateCommentThumb(success, !isLike)

    override fun setThumbState(isZan: Boolean) {
        tvThumb.isSelected = isZan
    }

    override fun showReplies(baseList: BaseListBeen<CommentItemIm.ReplyItemIm>) = listController.showReplyList(baseList)

    override fun showComments(comments: BaseListBeen<CommentItemIm>) = listController.onCommentListLoaded(comments)

    override fun setReplyCount(success: Boolean, count: Int) = listController.resultReply(success)

    /** 发表成功后从第一页重新加载；回复时交给回复弹窗 */
    override fun setCommentCount(success: Boolean, count: Int) {
        // On failure the draft is kept and the list is left as it is.
        if (!success) return
        inputController.clearDraft()
        // A reply goes to the reply list instead of reloading the comments. replyId still holds
        // the value from the last showReplyInput call.
        if (replyId != null) return setReplyCount(success, count)
        // Reloads from page 1 so the new comment appears; this is skipped if the refresh layout
        // view is missing.
        onRefresh(smartRefreshLayout ?: return)
    }

    override fun showDraft(draft: DraftBeen) {}

    override fun setCollectState(success: Boolean, isCollect: Boolean) {}
}
