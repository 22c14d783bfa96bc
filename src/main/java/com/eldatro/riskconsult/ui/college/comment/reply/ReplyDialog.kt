/*
 * Shows one comment in a full-width bottom dialog, with its thumb count and its replies, and
 * leaves reply writing and reply loading to the hosting VideoDetailsActivity. The three-argument
 * showDialog sets the comment and host before the view is built. initView then binds the comment
 * and asks the host to load replies, and the host reports back through the result methods. Replies
 * collect in one list that the inline adapter reads directly.
 */
package com.eldatro.riskconsult.ui.college.comment.reply

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import com.eldatro.riskconsult.ui.college.comment.entity.CommentItemIm
import com.eldatro.riskconsult.ui.college.video.details.VideoDetailsActivity

/**
 * 一条视频评论的回复：评论、点赞数、回复列表，可写回复
 */
class ReplyDialog : BaseCenterDialog() {
    private var comment: CommentItemIm? = null
    private var host: VideoDetailsActivity? = null
    private val replies = mutableListOf<CommentItemIm.ReplyItemIm>()
    private val adapter = object : CommonAdapter<CommentItemIm.ReplyItemIm>(null, replies) {
        override fun getItemViewType(position: Int) = R.layout.college_qa_details_replay_item
        override fun bindData(holder: ViewHolder, position: Int) {
            holder.setText(R.id.mTextView, "${replies[position].replyUserName()}：${replies[position].replyContent()}")
        }
    }

    override fun getLayout() = R.layout.college_dialog_reply

    override fun getGravity() = Gravity.BOTTOM

    override fun getWidthRatio() = 1f

    override fun initData(bundle: Bundle) {}

    override fun initView(view: View) {
        // Without a comment there is nothing to show, so the dialog closes itself instead of
        // binding.
        val item = comment ?: return dismissThis(isResumed)
        view.findViewById<TextView>(R.id.tvComment).text = "${item.commentUserName()}：${item.commentContent()}"
        bindThumb()
        view.findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ReplyDialog.adapter
        }
        view.findViewById<View>(R.id.tvReply).setOnClickListener { host?.showReplyInput(item.commentId()) }
        host?.loadReplies(item.commentId())
    }

    /**
     * Reads the count from the comment object each time, so callers must update the comment first;
     * does nothing while the dialog has no view.
     */
    private fun bindThumb() {
        view?.findViewById<TextView>(R.id.tvThumb)?.text = "${comment?.commentThumbNum() ?: 0} 赞"
    }

    fun showDialog(manager: FragmentManager, item: CommentItemIm, activity: VideoDetailsActivity, tag: String) {
        comment = item
        host = activity
        showDialog(manager, tag)
    }

    fun resultCommentThumbOrCancel(success: Boolean, isCancel: Boolean) {
        if (success) bindThumb()
    }

    fun resultDeleteReply(success: Boolean) {
        // A successful reply change reloads the replies from the host instead of editing the list
        // locally.
        if (success) comment?.let { host?.loadReplies(it.commentId()) }
    }

    fun resultReply(success: Boolean) = resultDeleteReply(success)

    fun resultReplyList(list: BaseListBeen<CommentItemIm.ReplyItemIm>) {
        // Page 1 replaces the list; any later page appends its records after the ones already
        // shown.
        if (list.current == 1) replies.clear()
        replies.addAll(list.records)
        adapter.notifyDataSetChanged()
    }
}
