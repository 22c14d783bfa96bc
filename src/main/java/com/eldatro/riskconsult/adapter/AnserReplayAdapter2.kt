/*
 * Shows a comment thread as a list: adapter position 0 holds the head comment, which is set
 * separately through setHeadComment, and each later position shows one reply from dataList at
 * index position - 1. getItemCount adds that one extra row, getItemViewType picks a layout
 * resource id for each position, and bindData switches on that id to fill the row. Thumb, reply
 * and delete taps are handed back to the caller through the constructor lambdas. Only the avatar
 * tap acts on its own, by starting an activity.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.ext.loadImage
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obrivex.ultrasound.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.AnswerReplayBeen2
import com.eldatro.riskconsult.entity.commont.CommentBeen
import com.eldatro.riskconsult.ui.ultrasoun.expert.ExpertHomeActivity
import java.text.SimpleDateFormat

class AnserReplayAdapter2(context: Context,
                          dataList: MutableList<AnswerReplayBeen2>,
                          private val onThumbNum: (CommentBeen, Int) -> Unit,
                          private val cancelThumUp: (CommentBeen, Int) -> Unit,
                          private val onReplayComment: () -> Unit,
                          private val onReplayUser: (AnswerReplayBeen2) -> Unit,
                          private val onDeleteComment: (String, Int) -> Unit,
                          private val onDeleteHead: (String) -> Unit) : CommonAdapter<AnswerReplayBeen2>(context, dataList) {

    /**
     * Set only through setHeadComment. While it is null, both head branches of bindData return
     * before touching the row, so position 0 stays as it was inflated.
     */
    private var headComment: CommentBeen? = null
    /**
     * Read only by getItemViewType for position 0: true selects the voice head layout and false
     * the text head layout. Assigning it does not trigger a rebind by itself.
     */
    var headVoice = false

    override fun bindData(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Reply rows: for example, position 3 shows dataList[2].
            com.eldatro.riskconsult.R.layout.item_answer_replay -> {
                // the first row is the head comment, replies start at index 1
                val up = dataList[position -1]
                (holder.getView(R.id.ivHead) as ImageView).loadImage(up.headImage)
                holder.setText(R.id.tvName, up.userName)
                holder.setText(R.id.tvPosition, "${up.department}  ${up.technicalTitle}")
                holder.setText(R.id.tvHospital, up.hospitalName)
                val tvContent = holder.getView(R.id.tvContent) as TextView
                val tvVoice = holder.getView(R.id.tvVoice) as TextView
                // A voice reply always shows the duration label, and its text view stays visible
                // only when replayForName is non-empty. A text reply always shows the text view.
                if (up.isVoice) {
                    if(TextUtils.isEmpty(up.replayForName))
                        tvContent.visibility = View.GONE
                    else
                        tvContent.visibility = View.VISIBLE
                    tvVoice.visibility = View.VISIBLE
                    tvVoice.text = "点击收听 ${up.voiceTime}s"
                } else {
                    tvVoice.visibility = View.GONE
                    tvContent.visibility = View.VISIBLE
                }
                // The span passed to getContent draws in the paint's link colour without an
                // underline and does nothing on click, so it only styles whatever part getContent
                // applies it to.
                tvContent.text = up.getContent(object : ClickableSpan(){
                    override fun onClick(widget: View) {
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ds.linkColor
                        ds.isUnderlineText = false
                    }
                })
                // createTime is converted to a Long and formatted as epoch milliseconds in the
                // device's default time zone, giving text shaped like yyyy-MM-dd HH:mm.
                holder.setText(R.id.tvTime, SimpleDateFormat("yyyy-MM-dd HH:mm").format(up.createTime.toLong()))
                val tvThumbNum = holder.getView(R.id.tvThumbNum) as TextView
                tvThumbNum.text = up.thumbNum.toString()
                // Selected means the item is already thumbed (noThumb is false). Reply rows only
                // display the count and have no thumb click handler.
                tvThumbNum.isSelected = !up.noThumb
                // Tapping a reply row hands that reply to onReplayUser, while tapping the head row
                // calls onReplayComment with no argument.
                holder.itemView.setOnClickListener {
                    onReplayUser(up)
                }
                (holder.getView(R.id.ivHead) as ImageView).setOnClickListener {
                    // The avatar opens the expert home screen for this user, passing the id in a
                    // bundle under the key userId.
                    val intent = Intent(context.applicationContext, ExpertHomeActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("userId", up.userId)
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                }
                val tvDelete = holder.getView(R.id.tvDelete) as TextView
                // deleteType 0 hides the delete action; any other value shows it.
                tvDelete.visibility = if(up.deleteType == 0) View.GONE else View.VISIBLE
                tvDelete.setOnClickListener {
                    // Passes the reply's id together with its dataList index rather than the
                    // adapter position.
                    onDeleteComment(up.id,position - 1)
                }
            }
            // Voice head row: fills the same fields as the text head row but sets no content or
            // title text.
            com.eldatro.riskconsult.R.layout.item_answer_replay_head_voice -> {
                headComment?:return
                val up = headComment?:return
                (holder.getView(R.id.ivHead) as ImageView).loadImage(up.headImage)
                holder.setText(R.id.tvName, up.userName)
                holder.setText(R.id.tvPosition, "${up.department}  ${up.technicalTitle}")
                holder.setText(R.id.tvHospital, up.hospitalName)
                holder.setText(R.id.tvTime, SimpleDateFormat("yyyy-MM-dd HH:mm").format(up.createTime.toLong()))
                val tvThumbNum = holder.getView(R.id.tvThumbNum) as TextView
                tvThumbNum.text = up.thumbNum.toString()
                tvThumbNum.isSelected = !up.noThumb
                // A selected count means the thumb is already given, so the tap cancels it;
                // otherwise the tap adds one. The lambda reads headComment at tap time, so it
                // passes whatever comment setHeadComment last stored, along with position 0.
                tvThumbNum.setOnClickListener {
                    if (tvThumbNum.isSelected) {
                        cancelThumUp(headComment!!, position)
                    } else {
                        onThumbNum(headComment!!, position)
                    }
                }
                holder.itemView.setOnClickListener {
                    onReplayComment()
                }
                (holder.getView(com.eldatro.riskconsult.R.id.ivEssence) as ImageView).visibility = if(up.asEssence == 1) View.VISIBLE else View.GONE
                (holder.getView(R.id.ivHead) as ImageView).setOnClickListener {
                    val intent = Intent(context.applicationContext, ExpertHomeActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("userId", up.userId)
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                }
                val tvDelete = holder.getView(R.id.tvDelete) as TextView
                tvDelete.visibility = if(up.deleteType == 0) View.GONE else View.VISIBLE
                tvDelete.setOnClickListener {
                    onDeleteHead(up.id)
                }
            }
            com.eldatro.riskconsult.R.layout.item_answer_replay_head -> {
                headComment?:return
                val up = headComment?:return
                (holder.getView(R.id.ivHead) as ImageView).loadImage(up.headImage)
                holder.setText(R.id.tvName, up.userName)
                holder.setText(R.id.tvPosition, "${up.department}  ${up.technicalTitle}")
                holder.setText(R.id.tvHospital, up.hospitalName)
                // Only the text head row fills the content and the fixed section title.
                holder.setText(R.id.tvContent, up.content)
                holder.setText(R.id.titleTv,"全部回复")
                holder.setText(R.id.tvTime, SimpleDateFormat("yyyy-MM-dd HH:mm").format(up.createTime.toLong()))
                val tvThumbNum = holder.getView(R.id.tvThumbNum) as TextView
                tvThumbNum.text = up.thumbNum.toString()
                tvThumbNum.isSelected = !up.noThumb
                tvThumbNum.setOnClickListener {
                    if (tvThumbNum.isSelected) {
                        cancelThumUp(headComment!!, position)
                    } else {
                        onThumbNum(headComment!!, position)
                    }
                }
                holder.itemView.setOnClickListener {
                    onReplayComment()
                }
                (holder.getView(com.eldatro.riskconsult.R.id.ivEssence) as ImageView).visibility = if(up.asEssence == 1) View.VISIBLE else View.GONE
                (holder.getView(R.id.ivHead) as ImageView).setOnClickListener {
                    val intent = Intent(context.applicationContext, ExpertHomeActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("userId", up.userId)
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                }
                val tvDelete = holder.getView(R.id.tvDelete) as TextView
                tvDelete.visibility = if(up.deleteType == 0) View.GONE else View.VISIBLE
                tvDelete.setOnClickListener {
                    onDeleteHead(up.id)
                }
            }
        }
    }

    /**
     * Adds one row for the head comment, so an empty dataList still gives a count of 1 and three
     * replies give 4.
     */
    override fun getItemCount() = super.getItemCount() + 1

    /**
     * The returned view type is a layout resource id, which bindData matches on. Every position
     * other than 0 is a reply.
     */
    override fun getItemViewType(position: Int) = when (position) {
        0 -> if(headVoice) com.eldatro.riskconsult.R.layout.item_answer_replay_head_voice else com.eldatro.riskconsult.R.layout.item_answer_replay_head
        else -> com.eldatro.riskconsult.R.layout.item_answer_replay
    }

    /**
     * Replaces the head comment and refreshes every row. The refresh also re-reads headVoice to
     * choose the head layout.
     */
    fun setHeadComment(answerBeen: CommentBeen) {
        this.headComment = answerBeen
        notifyDataSetChanged()
    }
}
