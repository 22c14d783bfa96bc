/*
 * Lists a limited number of replies under a comment. When commentNum is above contentNum, it shows
 * contentNum replies followed by one "more" row; otherwise it shows every item in dataList. Each
 * reply row is laid out as text or voice according to contentType, and image taps send that
 * reply's image list to onImageClick. getItemCount and getItemViewType must use the same
 * commentNum > contentNum test, because the view type decides which binding branch runs.
 */
package com.eldatro.riskconsult.ui.college.collegedetails.list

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

class CaseCommentAdapter(context: Context,
                         dataList: List<CommentDetailsBeen>,
                         private val max: Int,
                         private val commentNum: Int,
                         private val onImageClick: (List<ImageBeen>) -> Unit
) : CommonAdapter<CommentDetailsBeen>(context,
    dataList){

    /**
     * This is the number of reply rows shown when the list is cut short; the last of the max rows
     * is kept for the "more" row.
     */
    private val contentNum by lazy {
        max - 1
    }

    /**
     * Branches on the view type rather than on the data, so the "more" row never reads dataList.
     */
    override fun bindData(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            R.layout.college_qa_details_replay_item -> {
                val been = dataList[position]
                holder.getView<View>(R.id.mTextView).apply {
                    this as TextView
                    // The ClickableSpan inside the text receives taps only when LinkMovementMethod
                    // is set.
                    movementMethod = LinkMovementMethod.getInstance()
                    text = been.getTextContentForAnswer(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            this@CaseCommentAdapter.onImageClick(been.imageList)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ds.linkColor //使用链接颜色
                            ds.isUnderlineText = false //去掉下划线
                        }
                    })
                }
            }
            R.layout.college_qa_details_replay_item_more -> {
                // With commentNum 5, this row reads "查看4条回复 >".
                holder.setText(R.id.mTextView,"查看${(commentNum - 1)}条回复 >")
            }
            R.layout.college_qa_details_replay_voice_item -> {
                val been = dataList[position]
                holder.getView<View>(R.id.mTextView).apply {
                    this as TextView
                    movementMethod = LinkMovementMethod.getInstance()
                    // The voice row's text holds only the head span; the voice itself plays from
                    // been.content, which is used here as the voice path.
                    text = been.textContentHeadSpan
                }
                holder.getView<View>(R.id.mPlayVoiceView).apply {
                    this as PlayVoiceView
                    text = "${been.voiceTime}s"
                    setVoicePath(been.content)
                }
                holder.getView<View>(R.id.tvImageHint).apply {
                    this as TextView
                    // Visibility is set in both branches, so a recycled holder does not keep the
                    // previous row's hint state.
                    if (been.imageList.isEmpty()) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        text = "查看图片(${been.imageList.size})"
                        setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                onImageClick(been.imageList)
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Example: max 3 and commentNum 5 give contentNum 2, so the count is 3. With commentNum 2, the
     * count is dataList's size.
     */
    override fun getItemCount(): Int {
        return if (commentNum > contentNum) {
            max
        } else {
            super.getItemCount()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (commentNum > contentNum) {
            when{
                // With a count of max = contentNum + 1, only the last position reaches this
                // layout.
                position >= contentNum -> R.layout.college_qa_details_replay_item_more
                dataList[position].contentType == 1 -> R.layout.college_qa_details_replay_voice_item
                else -> R.layout.college_qa_details_replay_item
            }
        } else {
            if (dataList[position].contentType == 1) {
                R.layout.college_qa_details_replay_voice_item
            } else {
                R.layout.college_qa_details_replay_item
            }
        }
    }
}
