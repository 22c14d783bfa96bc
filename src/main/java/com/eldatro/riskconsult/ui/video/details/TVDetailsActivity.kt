/*
 * Shows one video with its comment list. The player plays the URL from the details, the list holds
 * a header plus paged comments, and the bottom bar likes, collects and sends comments or replies.
 * Every action goes through the presenter, which answers through the View callbacks here. current
 * tracks the comment page: page 1 replaces the list and later pages append. replyId and replyName
 * decide whether the next send is a new comment or a reply.
 */
package com.eldatro.riskconsult.ui.video.details

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.aliyun.player.source.UrlSource
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.TVDetailsAdapter
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.AnswerReplayBeen2
import com.eldatro.riskconsult.entity.commont.CommentBeen
import com.eldatro.riskconsult.entity.commont.TVDetailsBeen
import com.eldatro.riskconsult.ext.finishLoad
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_tv_details.*

/**
 * 视频详情（extra id）：播放详情里的视频地址、讲者与简介、点赞、收藏、评论与回复
 */
class TVDetailsActivity : BaseMVPActivity<TVDetailsPresenterImpl>(), TVDetailsContract.View {
    // A missing id extra becomes an empty string.
    private val mPresenter by lazy { TVDetailsPresenterImpl(this, intent.getStringExtra("id") ?: "") }
    private val dataList = mutableListOf<CommentBeen>()
    // The comment page last requested, starting at 1.
    private var current = 1
    /** 正在回复的评论与被回复人，为空时发表评论 */
    private var replyId: String? = null
    private var replyName: String? = null
    private val adapter: TVDetailsAdapter by lazy {
        // Adapter positions run one ahead of dataList because of the header row, hence position −
        // 1. The second callback does nothing and the third replies without a name. Deleting
        // resets current to 1, so the next list shown replaces dataList.
        TVDetailsAdapter(this, dataList, { id, name, _ -> reply(id, name) }, { _, _, _ -> }, { reply(it, null) },
            { _, position -> mPresenter.thumbComment(dataList[position - 1], true) { adapter.notifyItemChanged(position) } },
            { _, position -> mPresenter.thumbComment(dataList[position - 1], false) { adapter.notifyItemChanged(position) } },
            { comment, position -> mPresenter.loadReplies(comment, position) },
            { userId, tv -> mPresenter.follow(userId, tv) }, { userId, tv -> mPresenter.follow(userId, tv) },
            { id, _ -> current = 1; mPresenter.deleteComment(id) })
    }

    override fun getPresenter(): TVDetailsPresenterImpl = mPresenter

    override fun getLayoutId(): Int = R.layout.activity_tv_details

    override fun getTitleText(): CharSequence? = "视频详情"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Playback starts once showVideoDetails sets a source.
        mVideoPlayer.setAutoPlay(true)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        tvLike.setOnClickListener { mPresenter.toggleLike() }
        tvCollect.setOnClickListener { mPresenter.toggleFavorite() }
        // Text that is empty after trimming is refused. Otherwise replyId and replyName decide
        // between a comment and a reply.
        tvSend.setOnClickListener {
            val content = edtComment.text.toString().trim()
            if (content.isEmpty()) showToast("请输入评论内容") else mPresenter.submitComment(content, replyId, replyName)
        }
        // Details and the first comment page load together after the adapter is attached, so both
        // responses have a list to fill.
        mPresenter.loadDetails()
        mPresenter.loadComments(current)
    }

    private fun reply(commentId: String, userName: String?) {
        replyId = commentId
        replyName = userName
        // The hint shows whom the user is answering, and the keyboard opens on the comment box.
        edtComment.hint = if (userName == null) "回复评论" else "回复$userName"
        showSoftInput(edtComment)
    }

    // Sets current to 1 and loads that page.
    override fun onRefresh(refreshLayout: RefreshLayout) = mPresenter.loadComments(1.also { current = it })

    // Advances current before loading. setRefreshState undoes this step for load-more results.
    override fun onLoadMore(refreshLayout: RefreshLayout) = mPresenter.loadComments(++current)

    override fun showVideoDetails(details: TVDetailsBeen) {
        mVideoPlayer.setCoverUri(details.coverUrl)
        mVideoPlayer.setLocalSource(UrlSource().apply { uri = details.videoUrl })
        adapter.setHeadData(details)
    }

    override fun showLikeCount(id: Int, likeCount: Int) {
        // id is the view id chosen by the presenter, so this one method can update any like label.
        findViewById<TextView>(id).text = "赞 $likeCount"
    }

    override fun showCommentCount(id: Int, commentCount: Int) {
        findViewById<TextView>(id).text = "评论 $commentCount"
    }

    override fun showReplies(replies: List<AnswerReplayBeen2>, comment: CommentBeen, position: Int) {
        // Replies are stored on the comment itself, and the row is redrawn in place.
        comment.nodes = replies.toMutableList()
        adapter.notifyItemChanged(position)
    }

    override fun showComments(comments: List<CommentBeen>) {
        // Page 1 replaces the list, and later pages append to it.
        if (current == 1) dataList.clear()
        dataList.addAll(comments)
        adapter.notifyDataSetChanged()
        // The second flag is true only for a full page of 20, which is the page size the model
        // requests.
        smartRefreshLayout?.finishLoad(true, comments.size == 20)
    }

    override fun setLiked(liked: Boolean) {
        tvLike.isSelected = liked
    }

    override fun showEmptyView() {
        tvEmpty.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        tvEmpty.visibility = View.GONE
    }

    override fun showCommentSuccess() {
        edtComment.setText("")
        // Clearing the reply target makes the next send a new comment. The list then reloads from
        // page 1 to show the new entry.
        replyId = null
        replyName = null
        edtComment.hint = "写评论…"
        mPresenter.loadComments(1.also { current = it })
    }

    override fun showFavoriteSuccess() {
        // Reads isFavorite from the presenter, so the presenter must update it before calling
        // here.
        tvCollect.isSelected = mPresenter.isFavorite
        tvCollect.text = if (mPresenter.isFavorite) "已收藏" else "收藏"
    }

    override fun hideLoading() = dismissLoading()

    /** A failed next page is asked for again by the next load-more. */
    override fun setRefreshState(isRefresh: Boolean, success: Boolean) {
        // Only load-more paths above page 1 step back. A refresh keeps current at 1.
        if (!isRefresh && current > 1) current--
        smartRefreshLayout?.finishLoad(success, true)
    }

    // Retry restarts from page 1.
    override fun onRetryClick() = mPresenter.loadComments(1.also { current = it })

    override fun onResume() {
        super.onResume()
        mVideoPlayer.onResume()
    }

    override fun onStop() {
        super.onStop()
        mVideoPlayer.onStop()
    }

    override fun onDestroy() {
        // The player is released before the activity's own teardown.
        mVideoPlayer.onDestroy()
        super.onDestroy()
    }
}
