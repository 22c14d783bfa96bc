/*
 * Shows the replies to a question as list rows on CommonAdapter. Each reply gets a voice or text
 * layout, and while fewer than totalCount replies are loaded the list is cut to the first reply
 * plus a footer. bindData asks getItemViewType for each position and fills the matching layout.
 * Rich content comes from the reply's getContentSb, which is given three ClickableSpan styles.
 * Almost every click goes to onItemClick; only the blue span in text rows builds an image list and
 * passes it to onCheckBigPicture.
 */
package com.eldatro.riskconsult.ui.qa.qamultiple

import android.content.Context
import app.text.AppTextUtils
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.dratetix.lib_common.entity.MultipleFileIm
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.span.QARoundBackgroundColorSpan
import com.eldatro.riskconsult.ui.qa.special.notrespond.entity.RespondReplayBeen
import com.eldatro.riskconsult.utils.TextViewUtil
import com.eldatro.riskconsult.widget.PlayVoiceView

/**
 * totalCount is the full number of replies and is compared with dataList.size to choose the
 * collapsed mode. onItemClick is shared by the footer, headers, rows and most spans.
 */
class QAReplayAdapter(
        context: Context,
        dataList: MutableList<RespondReplayBeen>,
        val totalCount: Int,
        val onItemClick: () -> Unit,
        val onCheckBigPicture: (position: Int, pictures: ArrayList<out MultipleFileIm>) -> Unit
) : CommonAdapter<RespondReplayBeen>(
        context,
        dataList
) {

    /**
     * The view type is the layout resource id, which bindHolder switches on directly. Index 1
     * maps to the footer while fewer than totalCount replies are loaded.
     */
    override fun getItemViewType(position: Int): Int = when {
        // Example: with totalCount 5 and 2 replies loaded, position 1 becomes the footer and
        // position 0 keeps a reply layout. Once all 5 are loaded, every position maps to a reply.
        position == 1 && dataList.size < totalCount -> R.layout.item_respond_footer
        else -> {
            when (dataList[position].dataType) {
                // dataType 3, 4 or 7 selects the voice layout; any other value, including unknown
                // ones, falls through to the text layout.
                3, 4, 7 -> R.layout.item_respond_qa_voice_have
                else -> R.layout.item_respond_qa_voice_no
            }
        }
    }

    // While fewer than totalCount replies are loaded, show the first reply and the footer only
    override fun getItemCount(): Int = if (dataList.size < totalCount) {
        // The count stays at two whenever dataList.size is below totalCount, however many replies
        // are loaded, so position 0 always reads dataList[0].
        2
    } else {
        super.getItemCount()
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            R.layout.item_respond_footer -> {
                // The footer text uses totalCount, not dataList.size, so it reports the full
                // number of replies.
                holder.setText(R.id.tvAllCount, "共$totalCount"+"条回复>")
                holder.itemView.setOnClickListener { onItemClick() }
            }

            R.layout.item_respond_qa_voice_have -> {
                val item =
                        dataList[position]
                val mHead = holder.getView(com.obrivex.ultrasound.R.id.tvHead) as TextView
                val mContent =
                        holder.getView(R.id.tvCheckPicture) as TextView
                val mPlayVoiceView =
                        holder.getView(com.obrivex.ultrasound.R.id.mPlayVoiceView) as PlayVoiceView
                // The header is the user name in a blue span, then an optional invitation label
                // with a rounded background span, then a colon. The exclusive flags keep each span
                // from spreading onto text appended after it.
                val builder = SpannableStringBuilder()
                        .append(item.userName, ForegroundColorSpan(Color.parseColor("#5185F6")),
                                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                if(item.asInvitation){
                    builder.append("特邀", QARoundBackgroundColorSpan(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                builder.append(":")
                mHead.text = builder
                mHead.setOnClickListener { onItemClick() }
                // LinkMovementMethod lets the ClickableSpans in the content receive taps; without
                // it they would draw but never fire.
                mContent.movementMethod = LinkMovementMethod.getInstance()
                // The picture text is shown only when havePicture is true; otherwise it is GONE
                // and takes no space in the row.
                if (item.havePicture()) {
                    mContent.visibility = View.VISIBLE
                    // The orange span keeps its own colour, the black span forces #333333 and the
                    // blue span takes the paint's link colour, and none is underlined. In the
                    // voice layout all three open onItemClick.
                    mContent.text = item.getContentSb(orangeClick = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onItemClick()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false
                        }
                    }, blackClick = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onItemClick()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = Color.parseColor("#333333")
                            ds.isUnderlineText = false
                        }
                    }, blueClick = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onItemClick()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ds.linkColor
                            ds.isUnderlineText = false
                        }
                    })
                } else {
                    mContent.visibility = View.GONE
                }
                //语音
                mPlayVoiceView.setVoicePath(item.content)
                mPlayVoiceView.setText("${item.voiceTime}s")

                holder.itemView.setOnClickListener { onItemClick() }

            }
            R.layout.item_respond_qa_voice_no -> {
                val item =
                        dataList[position]
                val mTextView =
                        holder.getView(com.obrivex.ultrasound.R.id.mTextView) as TextView
                mTextView.movementMethod = LinkMovementMethod.getInstance()
                val contentSb = item.getContentSb(orangeClick = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onItemClick()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, blackClick = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onItemClick()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.parseColor("#333333")
                        ds.isUnderlineText = false
                    }
                }, blueClick = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val imBeanList = mutableListOf<MultipleFileIm>()
                        // The image list is rebuilt on each tap from the comma-separated images
                        // field. Each piece goes to AppTextUtils.addImaBeen together with
                        // imBeanList.
                        dataList[position].images.split(",").forEach {
                            AppTextUtils.addImaBeen(it, imBeanList)
                        }
                        // The picture viewer always opens at index 0, the first image built from
                        // the list.
                        onCheckBigPicture(0, imBeanList as ArrayList<MultipleFileIm>)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ds.linkColor
                        ds.isUnderlineText = false
                    }
                })
                // The text is set through TextViewUtil.setMaxEcplise with a limit of 2 rather than
                // assigned to the view directly.
                TextViewUtil.setMaxEcplise(mTextView, contentSb, 2)
                holder.itemView.setOnClickListener { onItemClick() }
            }
        }
    }
}
