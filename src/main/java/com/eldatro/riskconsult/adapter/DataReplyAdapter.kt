/*
 * Shows a reply thread as a list. The first row is the head comment, held in headData, and each
 * later row is a reply from dataList: row n shows dataList index n-1. Each row's view type is its
 * layout id, and bindData switches on that same id to fill the row. Taps are not handled here.
 * Thumb, reply and delete actions go out through the constructor callbacks with a comment id and a
 * position, and the caller updates the data and refreshes rows.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import com.eldatro.riskconsult.ext.isNotFastClick
import com.eldatro.riskconsult.ext.loadImage
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.AnswerReplayBeen2
import com.eldatro.riskconsult.entity.commont.CommentBeen
import java.text.SimpleDateFormat

class DataReplyAdapter(
    context: Context,
    dataList: MutableList<AnswerReplayBeen2>,
    private val onThumb: (String, Int) -> Unit,
    private val onCancleThumb: (String, Int) -> Unit,
    private val onReply: (Int, AnswerReplayBeen2?) -> Unit,
    private val onDeleteComment: (String, Int) -> Unit,
    private val onDeleteHead: (String) -> Unit
) : CommonAdapter<AnswerReplayBeen2>(context, dataList) {
    /**
     * Setting the head comment rebinds only row 0, because the head always sits at that row.
     */
    var headData: CommentBeen? = null
        set(value) {
            field = value
            notifyItemChanged(0)
        }
    /**
     * Position passed to onThumb and onCancleThumb from the head row; nothing in this adapter
     * assigns it after its default of 0.
     */
    var replyPosition: Int = 0
    override fun getItemCount(): Int {
        // One extra row for the head, so three replies give four rows.
        return super.getItemCount() + 1
    }

    /**
     * Returns the layout id itself as the view type, which is what bindData matches on.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                R.layout.item_answer_replay_head
            }
            else -> {
                R.layout.item_answer_replay
            }
        }
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            R.layout.item_answer_replay -> {
                // Shifts past the head row, so row 1 shows dataList[0].
                val data = dataList[position-1]
                holder.itemView.setOnClickListener {
                    // A reply row passes 9998 and that reply, while the head row passes 9997 and
                    // null, so onReply can tell the two sources apart.
                    onReply(9998, data)
                }
                (holder.getView(R.id.ivHead) as ImageView).loadImage(data.headImage)
                holder.setText(R.id.tvName,data.userName)
                holder.setText(R.id.tvPosition,"${data.department}  ${data.technicalTitle}")
                holder.setText(R.id.tvHospital,data.hospitalName)
                (holder.getView(R.id.tvContent) as TextView).setText(data.getContent(object:
                    ClickableSpan() {
                    override fun onClick(widget: View) {

                    }

                    // Spans in the reply content keep the link color but lose the underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ds.linkColor
                        ds.setUnderlineText(false)
                    }
                }))
                // createTime is turned into a long and formatted as milliseconds since the epoch.
                holder.setText(R.id.tvTime,SimpleDateFormat("yyyy-MM-dd HH:mm").format(data.createTime.toLong()))
                (holder.getView(R.id.tvThumbNum) as TextView).apply {
                    text = data.thumbNum.toString()
                    // Selected means the user has thumbed this reply, that is, noThumb is false.
                    isSelected = !data.noThumb
                }
                (holder.getView(R.id.ivHead) as ImageView).setOnClickListener {
                    // Consumes the click so the avatar does not trigger the item's reply action
                }
                (holder.getView(R.id.tvDelete) as TextView).apply {
                    // A deleteType of 0 hides the delete action, and any other value shows it.
                    visibility = if(data.deleteType == 0) View.GONE else View.VISIBLE
                    setOnClickListener {
                        // Passes the dataList index, not the adapter row.
                        onDeleteComment(data.id,position - 1)
                    }
                }
            }
            R.layout.item_answer_replay_head -> {
                // While headData is null nothing is bound, so the head row keeps whatever its
                // layout shows.
                headData?.apply {
                    (holder.getView(R.id.ivHead) as ImageView).loadImage(headImage)
                    holder.setText(R.id.tvName,userName)
                    holder.setText(R.id.tvPosition,"${department}  ${technicalTitle}")
                    holder.setText(R.id.tvHospital,hospitalName)
                    val thumbText = holder.getView(R.id.tvThumbNum) as TextView
                    thumbText.isSelected = !noThumb
                    thumbText.text = thumbNum.toString()
                    thumbText.setOnClickListener {
                        // Rapid repeat taps are filtered. The view's selected state decides
                        // between cancel and thumb, so the row must be rebound after the caller's
                        // change for the next tap to toggle.
                        if (isNotFastClick(it)) {
                            if(it.isSelected){
                                onCancleThumb(commentId,replyPosition)
                            }else{
                                onThumb(commentId,replyPosition)
                            }
                        }
                    }
                    holder.setText(R.id.tvContent,content)
                    holder.itemView.setOnClickListener {
                        onReply(9997, null)
                    }
                    (holder.getView(R.id.tvDelete) as TextView).apply {
                        visibility = if(deleteType == 0) View.GONE else View.VISIBLE
                        setOnClickListener {
                            // Reads headData at tap time, so the delete uses whichever head is set
                            // at that moment.
                            onDeleteHead(headData!!.id)
                        }
                    }
                }
            }
        }
    }
}
