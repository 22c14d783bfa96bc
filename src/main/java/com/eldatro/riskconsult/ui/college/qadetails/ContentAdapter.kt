/*
 * Binds each comment record into a row, choosing a voice or text layout by contentType. Every row
 * gets author, hospital and time, then either text content or a PlayVoiceView fed with the voice
 * path, plus a nested PicAdapter for images and a CommentReplayAdapter for replies. Taps on more,
 * delete, like and images are not handled here but passed back through the constructor callbacks
 * with the row's record.
 */
package com.eldatro.riskconsult.ui.college.qadetails

import android.content.Context
import com.eldatro.riskconsult.ext.loadImage
import com.eldatro.riskconsult.ext.setOnClick
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.entity.MultipleFileIm
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.college.entity.CommentDetailsBeen
import com.eldatro.riskconsult.widget.PlayVoiceView

class ContentAdapter(
    context: Context,
    dataList: List<CommentDetailsBeen>,
    private val onMoreClick:(CommentDetailsBeen) -> Unit,
    private val onDelete: (CommentDetailsBeen) -> Unit,
    private val onLike: (CommentDetailsBeen, Boolean) -> Unit,
    private val onImageClick: (List<MultipleFileIm>, Int) -> Unit
): CommonAdapter<CommentDetailsBeen>(context, dataList) {
    override fun getItemViewType(position: Int): Int {
        // The returned value is also the layout resource id; contentType 1 maps to the voice
        // layout and any other value to the plain text layout.
        return when (dataList[position].contentType) {
            1 -> R.layout.college_qa_item_voice_details
            else -> R.layout.college_qa_item_details
        }
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        val model = dataList[position]
        holder.getView<ImageView>(R.id.ivHead).loadImage(model.userHeadImage)//头像
        holder.setText(R.id.tvNick, model.userName)//昵称
        holder.setText(R.id.tvHospital, model.userHospitalName)//医院名
        holder.setText(R.id.tvTime, model.releaseTime())//发布时间
        // Branches on the same layout ids getItemViewType returns, so a new content type must be
        // added in both places.
        when(getItemViewType(position)) {
            R.layout.college_qa_item_details -> {
                holder.setText(R.id.tvContent, model.content)//问题描述
            }
            R.layout.college_qa_item_voice_details -> {
                holder.getView<PlayVoiceView>(R.id.mPlayVoiceView).run {
                    setText(model.voiceTimeStr())
                    setVoicePath(model.content)//语音路径
                }
            }
        }
        //问题图片
        val rcvPic = holder.getView<RecyclerView>(R.id.rcvPic)
        if (model.imageList.isEmpty()) {
            rcvPic.visibility = View.GONE
        } else {
            rcvPic.visibility = View.VISIBLE
            // A new PicAdapter is set on every bind; a tap forwards the whole image list with the
            // tapped index, e.g. the third picture gives onImageClick(imageList, 2).
            rcvPic.adapter = PicAdapter(context, model.imageList) { t, position ->
                onImageClick(model.imageList, position)
            }
        }
        //该贴的回复列表
        val rcvReply = holder.getView<RecyclerView>(R.id.rcvReply)
        if (model.replayVoList.isEmpty()) {
            rcvReply.visibility = View.GONE
        } else {
            rcvReply.visibility = View.VISIBLE
            // The callback given here receives only the list, so reply images always open at index
            // 0.
            rcvReply.adapter = CommentReplayAdapter(context, model.replayVoList, model.replayNum) { images ->
                onImageClick(images,0)
            }
            rcvReply.setOnClick(View.OnClickListener {
                onMoreClick(model)
            })
        }
        //删除按钮
        holder.getView<TextView>(R.id.tvDelete).run {
            visibility = if (model.asAllowRm) View.VISIBLE else View.GONE
            setOnClickListener {
                onDelete(model)
            }
        }
        //点赞
        holder.getView<TextView>(R.id.tvThumb).run {
            text = model.thumbStr()
            isSelected = model.asThumb
            setOnClickListener{
                // Sends the inverse of the current selection as the wanted state; isSelected is
                // not changed here, so the icon follows whatever asThumb holds on the next bind.
                onLike(model, !isSelected)
            }
        }

        //查看详情
        holder.itemView.setOnClickListener {
            onMoreClick(model)
        }
    }
}
