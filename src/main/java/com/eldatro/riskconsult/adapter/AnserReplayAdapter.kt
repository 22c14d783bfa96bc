/*
 * Fills a list with one header row followed by the replies to that answer. Position 0 shows
 * headAnswer in a text or voice layout chosen by voiceMode, and every later position shows
 * dataList[position - 1]. The host supplies callbacks for thumbs, replies, voice playback and
 * deletes, and the adapter only hands them the matching entity, id or list index. setHeadAnswer
 * has to be called before the header binds, because an unset headAnswer leaves the header row as
 * inflated. Avatar taps on any row open ExpertHomeActivity directly with that user's id.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import com.eldatro.riskconsult.ext.isNotFastClick
import com.eldatro.riskconsult.ext.loadImage
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.text.AppTextUtils
import com.dratetix.lib_common.utils.LogUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.AnswerBeen
import com.eldatro.riskconsult.entity.commont.AnswerReplayBeen2
import com.eldatro.riskconsult.ui.ultrasoun.expert.ExpertHomeActivity
import java.text.SimpleDateFormat

/**
 * onPlayVoice receives a reply's content as the path and its id as the mark, plus that row's
 * animation. onDeleteComment receives the index into dataList, not the adapter position.
 */
class AnserReplayAdapter(
    context: Context, dataList: List<AnswerReplayBeen2>,
    val onThumbNum: (AnswerBeen) -> Unit,
    val cancelThumUp: (AnswerBeen) -> Unit,
    val onReplayComment: () -> Unit,
    val onReplayUser: (AnswerReplayBeen2) -> Unit,
    val onPlayVoice: (path: String, mark: String, drawable: AnimationDrawable) -> Unit,
    val onDeleteComment: (id: String, position: Int) -> Unit,
    val onDeleteHead: (id: String) -> Unit
) : CommonAdapter<AnswerReplayBeen2>(context, dataList) {
    /**
     * Only the header row depends on voiceMode, through getItemViewType. Reply rows choose between
     * text and voice per item from isVoice.
     */
    fun setVoiceMode(voiceMode: Boolean) {
        notifyDataSetChanged()
        this.voiceMode = voiceMode
    }

    @JvmField
    var voiceMode = false
    /**
     * Set through setHeadAnswer. bindData checks isInitialized, so a header bound before this is
     * set keeps its inflated contents instead of throwing.
     */
    internal lateinit var headAnswer: AnswerBeen

    override fun bindData(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            R.layout.item_answer_replay -> {
                // Replies start at adapter position 1, so position 3 reads dataList[2].
                val been = dataList[position - 1]
                val ivHead = holder.getView<ImageView>(R.id.ivHead)
                ivHead.loadImage(been.headUrl)
                holder.setText(R.id.tvName, been.userName)
                holder.setText(R.id.tvPosition, been.department + "  " + been.technicalTitle)
                holder.setText(R.id.tvHospital, been.hospitalName)
                holder.itemView.setOnClickListener {
                    LogUtils.e("onClick", "AnserReplayAdapter")
                    onReplayUser(been)
                }
                val tvContent = holder.getView<TextView>(R.id.tvContent)
                val tvVoice = holder.getView<TextView>(R.id.tvVoice)
                val linearVoice = holder.getView<LinearLayout>(R.id.linearVoice)
                val tvReplayHint = holder.getView<TextView>(R.id.tvReplayHint)
                val tvToUser = holder.getView<TextView>(R.id.tvToUser)
                val tvColonHint = holder.getView<TextView>(R.id.tvColonHint)
                // Voice replies hide the text view and show the voice bar. The reply-to hint, name
                // and colon appear only when replayForName is non-empty.
                if (been.isVoice) {
                    //true 语音
                    linearVoice.visibility = View.VISIBLE
                    tvContent.visibility = View.GONE
                    if (TextUtils.isEmpty(been.replayForName)) {
                        tvReplayHint.visibility = View.GONE
                        tvToUser.visibility = View.GONE
                        tvColonHint.visibility = View.GONE

                    } else {
                        tvReplayHint.visibility = View.VISIBLE
                        tvToUser.visibility = View.VISIBLE
                        tvToUser.text = been.replayForName
                        tvColonHint.visibility = View.VISIBLE
                    }
                    // The label ends with the duration and 's', so a voiceTime of 12 ends in
                    // "12s".
                    tvVoice.text = AppTextUtils.startBuilderWithText("点击收听 ").append(been.voiceTime).append('s').toString()
                } else {
                    //文字
                    linearVoice.visibility = View.GONE
                    tvContent.visibility = View.VISIBLE
                }
                // This listener is set on text rows too, where linearVoice is hidden. The left
                // compound drawable must be an AnimationDrawable or the cast throws. It is passed
                // to onPlayVoice so the caller can animate this row while the reply's content is
                // played as the audio path.
                tvVoice.setOnClickListener {
                    val drawable = tvVoice.compoundDrawables[0] as AnimationDrawable
                    onPlayVoice(been.content, been.id, drawable)
                }
                // The span keeps the link colour without an underline and does nothing on click.
                // Which text it covers is decided inside getContent.
                tvContent.text = been.getContent(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ds.linkColor
                        ds.isUnderlineText = false
                    }
                })
                (AppTextUtils.bindDateText(
                    been.createTime.toLong(),
                    SimpleDateFormat("yyyy-MM-dd HH:mm"),
                    "dateFormat.format(timeMillis)",
                    holder,
                    R.id.tvTime,
                    R.id.tvThumbNum
                ) as TextView).apply {
                    // The bindDateText result is used as the thumb count view. Selected means
                    // already thumbed, so noThumb false shows it selected. Reply rows set no thumb
                    // click listener here.
                    this.text = been.thumbNum.toString()
                    this.isSelected = !been.noThumb
                }

                // Opens the author's expert page with their id under the "userId" extra.
                holder.getView<ImageView>(R.id.ivHead).setOnClickListener {
                    val intent = Intent(context.applicationContext, ExpertHomeActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("userId", been.userId)
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                }

                val tvDelete = holder.getView<TextView>(R.id.tvDelete)
                // The delete button shows for any non-zero deleteType.
                tvDelete.visibility = if (been.deleteType == 0) View.GONE else View.VISIBLE
                tvDelete.setOnClickListener {
                    // Passes the dataList index, so adapter position 4 becomes 3.
                    onDeleteComment(been.id, position - 1)
                }
            }
            R.layout.item_answer_replay_head -> {
                // Skipped entirely until setHeadAnswer has run, leaving the header views as
                // inflated.
                if (::headAnswer.isInitialized) {
                    // the answer shown at bind time, used by the avatar and delete listeners
                    val answer = headAnswer
                    val ivHead = holder.getView<ImageView>(R.id.ivHead)
                    ivHead.loadImage(headAnswer.headUrl)
                    holder.setText(R.id.tvName, headAnswer.userName)
                    holder.setText(R.id.tvPosition, headAnswer.department + "  " + headAnswer.technicalTitle)
                    holder.setText(R.id.tvHospital, headAnswer.hospitalName)
                    holder.setText(R.id.tvContent, headAnswer.content)
                    // Same call as in reply rows. Its result is cast and used as the header's
                    // thumb count view.
                    val tvThumbNum = AppTextUtils.bindDateText(
                        headAnswer.createTime.toLong(),
                        SimpleDateFormat("yyyy-MM-dd HH:mm"),
                        "dateFormat.format(timeMillis)",
                        holder,
                        R.id.tvTime,
                        R.id.tvThumbNum
                    ) as TextView
                    tvThumbNum.apply {
                        this.text = headAnswer.thumbNum.toString()
                        this.isSelected = !headAnswer.noThumb
                        // isNotFastClick gates both callbacks. An unselected view calls onThumbNum
                        // and a selected one calls cancelThumUp. These read headAnswer at click
                        // time, so they get whatever setHeadAnswer last stored, unlike the avatar
                        // and delete listeners, which use the captured answer.
                        setOnClickListener { view ->
                            if (isNotFastClick(view)) {
                                if (!view.isSelected) {
                                    onThumbNum(headAnswer)
                                } else {
                                    cancelThumUp(headAnswer)
                                }
                            }
                        }
                    }
                    // Tapping the header outside its own buttons starts a reply to the answer
                    // itself rather than to a user.
                    holder.itemView.setOnClickListener {
                        onReplayComment()
                    }
                    holder.getView<ImageView>(R.id.ivHead).setOnClickListener {
                        val intent = Intent(context.applicationContext, ExpertHomeActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("userId", answer.userId)
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                    }

                    val tvDelete = holder.getView<TextView>(R.id.tvDelete)
                    tvDelete.visibility = if (headAnswer.deleteType == 0) View.GONE else View.VISIBLE
                    tvDelete.setOnClickListener {
                        onDeleteHead(answer.id)
                    }
                }
            }
            // Mirrors the text header, except tvContent shows the duration label and no playback
            // listener is attached here.
            R.layout.item_answer_replay_head_voice -> {
                if (::headAnswer.isInitialized) {
                    // the answer shown at bind time, used by the avatar and delete listeners
                    val answer = headAnswer
                    val ivHead = holder.getView<ImageView>(R.id.ivHead)
                    ivHead.loadImage(headAnswer.headUrl)
                    holder.setText(R.id.tvName, headAnswer.userName)
                    holder.setText(R.id.tvPosition, headAnswer.department + "  " + headAnswer.technicalTitle)
                    holder.setText(R.id.tvHospital, headAnswer.hospitalName)
                    // With a voiceTime of 8 the label ends in "8s", the same format as the voice
                    // replies.
                    holder.setText(R.id.tvContent, "点击收听 " + headAnswer.voiceTime + "s")
                    val tvThumbNum = AppTextUtils.bindDateText(
                        headAnswer.createTime.toLong(),
                        SimpleDateFormat("yyyy-MM-dd HH:mm"),
                        "dateFormat.format(timeMillis)",
                        holder,
                        R.id.tvTime,
                        R.id.tvThumbNum
                    ) as TextView
                    tvThumbNum.apply {
                        this.text = headAnswer.thumbNum.toString()
                        this.isSelected = !headAnswer.noThumb
                        // Same toggle as the text header: the selection state decides between
                        // thumbing up and cancelling, and the callbacks read headAnswer when
                        // clicked.
                        setOnClickListener { view ->
                            if (isNotFastClick(view)) {
                                if (!view.isSelected) {
                                    onThumbNum(headAnswer)
                                } else {
                                    cancelThumUp(headAnswer)
                                }
                            }
                        }
                    }
                    holder.itemView.setOnClickListener {
                        onReplayComment()
                    }
                    holder.getView<ImageView>(R.id.ivHead).setOnClickListener {
                        val intent = Intent(context.applicationContext, ExpertHomeActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("userId", answer.userId)
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                    }

                    val tvDelete = holder.getView<TextView>(R.id.tvDelete)
                    tvDelete.visibility = if (headAnswer.deleteType == 0) View.GONE else View.VISIBLE
                    tvDelete.setOnClickListener {
                        onDeleteHead(answer.id)
                    }
                }
            }
        }
    }

    /**
     * Position 0 is always a header layout. The layout id doubles as the view type, which bindData
     * switches on.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) (if (voiceMode) R.layout.item_answer_replay_head_voice else R.layout.item_answer_replay_head) else R.layout.item_answer_replay
    }

    /**
     * One extra slot for the header, so an empty dataList still yields one row.
     */
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    /**
     * Stores the answer without notifying, so the header shows it only the next time that row is
     * bound.
     */
    fun setHeadAnswer(answerBeen: AnswerBeen) {
        this.headAnswer = answerBeen
    }

}
