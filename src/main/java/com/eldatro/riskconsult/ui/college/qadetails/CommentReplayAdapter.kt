/*
 * Lists the replies under one comment and collapses them into the first reply plus a "more" row
 * when replyCount is above maxVisibleCount. getItemViewType uses layout ids as view types and
 * picks text, voice or more. bindData switches on those same ids. Text replies open their images
 * through a clickable span. Voice replies get a player, plus a separate hint that opens their
 * images. replyCount comes from the caller and is separate from dataList, so the collapsed row
 * count does not depend on how many replies were loaded.
 */
package com.eldatro.riskconsult.ui.college.qadetails

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.college.entity.CommentDetailsBeen
import com.eldatro.riskconsult.ui.college.entity.ImageBeen
import com.eldatro.riskconsult.widget.PlayVoiceView

class CommentReplayAdapter(context: Context, dataList: List<CommentDetailsBeen.ReplayBeen>, private val replyCount: Int, private val onImageClick: (List<ImageBeen>) -> Unit)
    : CommonAdapter<CommentDetailsBeen.ReplayBeen>(context, dataList){

    /**
     * getItemCount's collapsed count is fixed at 2, which equals this value plus the more row only
     * while it stays 1.
     */
    private val maxVisibleCount = 1

    @SuppressLint("SetTextI18n")
    override fun bindData(holder: ViewHolder, position: Int) {
        when(getItemViewType(position)){
            R.layout.college_qa_details_replay_item -> {
                val been = dataList[position]
                (holder.getView(com.obrivex.ultrasound.R.id.mTextView) as TextView).apply {
                    // Without LinkMovementMethod, the ClickableSpan in the text never receives
                    // taps.
                    movementMethod = LinkMovementMethod.getInstance()
                    text = been.getTextContentForAnswer(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onImageClick(been.imageList)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // The span is drawn in the link colour with no underline.
                            ds.color = ds.linkColor
                            ds.isUnderlineText = false
                        }
                    })
                }
            }
            R.layout.college_qa_details_replay_item_more -> {
                // The count leaves out the reply already shown, so replyCount 5 gives "查看4条回复 >".
                holder.setText(com.obrivex.ultrasound.R.id.mTextView, "查看${replyCount - 1}条回复 >")
            }
            R.layout.college_qa_details_replay_voice_item -> {
                val been = dataList[position]
                (holder.getView(com.obrivex.ultrasound.R.id.mTextView) as TextView).apply {
                    movementMethod = LinkMovementMethod.getInstance()
                    // The same movement method as the text rows is set on the voice row's head
                    // text.
                    text = been.textContentHeadSpan
                }
                (holder.getView(com.obrivex.ultrasound.R.id.mPlayVoiceView) as PlayVoiceView).apply {
                    setText("${been.voiceTime}s")
                    setVoicePath(been.content)
                }
                (holder.getView(R.id.tvImageHint) as TextView).apply {
                    // The hint shows the image count, so 3 images give "查看图片(3)", and tapping it
                    // passes the whole list.
                    if(been.imageList.isEmpty()) visibility = View.GONE
                    else{
                        visibility = View.VISIBLE
                        text = "查看图片(${been.imageList.size})"
                        setOnClickListener {
                            onImageClick(been.imageList)
                        }
                    }
                }
            }
        }
    }

    // When collapsed, only the first reply and a "more" row are shown
    override fun getItemCount(): Int {
        return if(replyCount > maxVisibleCount) 2
        else super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // When collapsed, position 0 takes its type from dataList[0], so that item must exist, and
        // position 1 is the more row. For example, replyCount 1 shows every loaded reply with no
        // more row.
        return if(replyCount > maxVisibleCount){
            if(position >= maxVisibleCount) R.layout.college_qa_details_replay_item_more
            else{
                // contentType 1 selects the voice layout, and any other value selects the text
                // layout.
                if(dataList[position].contentType == 1) R.layout.college_qa_details_replay_voice_item
                else R.layout.college_qa_details_replay_item
            }
        }else{
            if(dataList[position].contentType == 1) R.layout.college_qa_details_replay_voice_item
            else R.layout.college_qa_details_replay_item
        }

    }

}
