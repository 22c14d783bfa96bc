/*
 * Binds one comment row per CommentItemIm: avatar, name, text, and a thumb count whose selected
 * state mirrors whether the user has thumbed it. It shows a delete action only when the item
 * allows removal, and a picture label only when the comment has images. Clicks go to the
 * constructor callbacks with the item, so the owner decides what each action does.
 */
package com.eldatro.riskconsult.ui.college.comment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ext.loadImage
import com.eldatro.riskconsult.ui.college.comment.entity.CommentItemIm

/**
 * 视频评论：点赞、删除、打开回复，其余控件的点击交给 onViewClick
 */
class VideoCommentAdapter(
    context: Context,
    dataList: List<CommentItemIm>,
    private val onThumb: (CommentItemIm) -> Unit,
    private val onDelete: (CommentItemIm) -> Unit,
    private val onReply: (CommentItemIm) -> Unit,
    private val onViewClick: (CommentItemIm, View) -> Unit
) : CommonAdapter<CommentItemIm>(context, dataList) {
    override fun getItemViewType(position: Int) = R.layout.college_item_video_comment

    override fun bindData(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        holder.getView<ImageView>(R.id.commentHead).loadImage(item.commentUserHead())
        holder.setText(R.id.commentName, item.commentUserName()).setText(R.id.commentContent, item.commentContent())
        holder.getView<TextView>(R.id.commentTvThumbNum).apply {
            text = item.commentThumbNum().toString()
            isSelected = item.commentAsThumb()
            // Listeners are set again on every bind because rows are recycled, so each one
            // captures the item of this bind.
            setOnClickListener { onThumb(item) }
        }
        holder.getView<TextView>(R.id.commentTvDelete).apply {
            visibility = if (item.commentAsAllowRm()) View.VISIBLE else View.GONE
            setOnClickListener { onDelete(item) }
        }
        holder.getView<TextView>(R.id.commentTvPicture).apply {
            visibility = if (item.commentImages().isEmpty()) View.GONE else View.VISIBLE
            text = "查看图片(${item.commentImages().size})"
            // The picture label and the reply list share onViewClick, so the callback tells them
            // apart by the clicked view.
            setOnClickListener { onViewClick(item, it) }
        }
        holder.getView<View>(R.id.commentReplyListView).setOnClickListener { onViewClick(item, it) }
        // A tap anywhere else on the row opens the reply flow for this comment.
        holder.itemView.setOnClickListener { onReply(item) }
    }
}
