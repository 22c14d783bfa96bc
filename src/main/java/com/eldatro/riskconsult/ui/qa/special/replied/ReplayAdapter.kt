/*
 * Shows a list of reply items in one of two row layouts. getItemViewType picks the layout from
 * each item's dataType, and bindData fills that layout's views. Both layouts render text from the
 * item's getContentSb, which is given three ClickableSpans, and use LinkMovementMethod so taps
 * reach those spans. Row taps and most span taps call onItemClick. The image span in the text-only
 * layout instead builds an image list and passes it to onCheckBigPicture.
 */
package com.eldatro.riskconsult.ui.qa.special.replied

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import base.util.image.list.ImageListHelper
import com.dratetix.lib_common.entity.MultipleFileIm
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.qa.special.notrespond.entity.RespondReplayBeen
import com.eldatro.riskconsult.widget.PlayVoiceView

/**
 * onItemClick takes no arguments, so the handler is not told which row was tapped.
 * onCheckBigPicture receives a start index and the image list.
 */
class ReplayAdapter(
    context: Context,
    dataList: MutableList<RespondReplayBeen>,
    private val onItemClick:()->Unit,
    private val onCheckBigPicture:(Int,ArrayList<out MultipleFileIm>)->Unit
):CommonAdapter<RespondReplayBeen>(context, dataList){

    /**
     * Branches on the same value getItemViewType returns, so the binding always matches the chosen
     * layout.
     */
    override fun bindData(holder: ViewHolder, position: Int) {
        when(getItemViewType(position)){
            R.layout.item_respond_voice_have->{
                val data = dataList[position]
                holder.getView<TextView>(com.obrivex.ultrasound.R.id.tvHead).apply {
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour span from growing over the colon
                    // appended after the name.
                    text = SpannableStringBuilder()
                        .append(data.userName, ForegroundColorSpan(Color.parseColor("#5185F6")),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        .append("：")
                    setOnClickListener { onItemClick() }
                }
                holder.getView<TextView>(R.id.tvCheckPicture).apply {
                    // Without LinkMovementMethod the ClickableSpans would draw but their onClick
                    // would never be called.
                    movementMethod = LinkMovementMethod.getInstance()
                    // Visibility is set in both branches, so a row that had a picture before does
                    // not keep the view visible when it has none.
                    if (data.havePicture()){
                        visibility = View.VISIBLE
                        // The three spans go to getContentSb in a fixed order. All of them call
                        // onItemClick and drop the underline: the first keeps the default colour,
                        // the second forces #333333 and the third uses the link colour.
                        text = data.getContentSb(object : ClickableSpan(){
                            override fun onClick(widget: View) {
                                onItemClick()
                            }
                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = false
                            }
                        },object : ClickableSpan(){
                            override fun onClick(widget: View) {
                                onItemClick()
                            }
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = Color.parseColor("#333333")
                                ds.isUnderlineText = false
                            }
                        },object : ClickableSpan(){
                            override fun onClick(widget: View) {
                                onItemClick()
                            }
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = ds.linkColor
                                ds.isUnderlineText = false
                            }
                        })
                    }else{
                        visibility = View.GONE
                    }
                }
                holder.getView<PlayVoiceView>(com.obrivex.ultrasound.R.id.mPlayVoiceView).apply {
                    // In this layout content holds the voice path, and the label shows the length,
                    // e.g. voiceTime 12 gives "12s".
                    setVoicePath(data.content)
                    setText("${data.voiceTime}s")
                }
                holder.itemView.setOnClickListener { onItemClick() }
            }
            R.layout.item_respond_voice_no->{
                val data = dataList[position]
                holder.getView<TextView>(com.obrivex.ultrasound.R.id.mTextView).apply {
                    movementMethod = LinkMovementMethod.getInstance()
                    text = data.getContentSb(object : ClickableSpan(){
                        override fun onClick(widget: View) {
                            onItemClick()
                        }
                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false
                        }
                    },object : ClickableSpan(){
                        override fun onClick(widget: View) {
                            onItemClick()
                        }
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = Color.parseColor("#333333")
                            ds.isUnderlineText = false
                        }
                    },object : ClickableSpan(){
                        // Unlike the other spans, this one opens the picture viewer instead of
                        // calling onItemClick.
                        override fun onClick(widget: View) {
                            // Image paths are stored comma-separated
                            val list = ArrayList<MultipleFileIm>()
                            // A value such as "a.jpg,b.jpg" splits into two entries, and each is
                            // passed to ImageListHelper.addImage.
                            for (s in dataList[position].images.split(",")) {
                                ImageListHelper.addImage(s, list)
                            }
                            // Index 0 makes the viewer start at the first image.
                            onCheckBigPicture(0, list)
                        }
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ds.linkColor
                            ds.isUnderlineText = false
                        }
                    })
                }
                holder.itemView.setOnClickListener { onItemClick() }
            }
        }
    }

    /**
     * The layout resource id itself is used as the view type. dataType 3, 4 or 7 selects the voice
     * layout, and any other value, such as 5, selects the text-only layout.
     */
    override fun getItemViewType(position: Int): Int {
        val data = dataList[position]
        return when(data.dataType){
            3,4,7->{
                R.layout.item_respond_voice_have
            }
            else->{
                R.layout.item_respond_voice_no
            }
        }
    }

}
