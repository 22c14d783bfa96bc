/*
 * Binds answers into one row layout and routes taps to the owner's callbacks. Tapping the row or
 * the text opens the answer's details, while the picture link and reply pictures open the image
 * viewer. On a voice answer, tapping the text plays it instead.
 */
package com.eldatro.riskconsult.ui.qa.shunt

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.entity.MultipleFileIm
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.qa.AnswerBeen
import com.eldatro.riskconsult.ui.qa.qamultiple.QAReplayAdapter

/** 回答列表：点条目看详情，点图片看大图 */
class AnswerAdapter(
    context: Context, dataList: List<AnswerBeen>,
    private val onItemClick: (AnswerBeen, Int) -> Unit,
    private val onCheckBigPicture: (List<MultipleFileIm>, Int) -> Unit,
    private val onPlayVoice: (AnswerBeen) -> Unit
) : CommonAdapter<AnswerBeen>(context, dataList) {
    /**
     * There is one row type, and the layout id doubles as the view type.
     */
    override fun getItemViewType(position: Int) = R.layout.item_qa_answer

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        val images = been.imageList()
        // Voice answers (type 1) show a listen prompt such as 点击收听 12s instead of their content.
        holder.setText(R.id.tvName, been.userName).setText(R.id.tvContent, if (been.type == 1) "点击收听 ${been.voiceTime}s" else been.content)
        holder.getView<View>(R.id.tvContent).setOnClickListener { if (been.type == 1) onPlayVoice(been) else onItemClick(been, position) }
        holder.getView<TextView>(R.id.tvThumb).apply { text = "赞 ${been.thumbNum}"; isSelected = !been.noThumb }
        holder.getView<TextView>(R.id.tvPicture).apply {
            visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
            text = "查看图片(${images.size})"
            // The image viewer always opens at the first picture.
            setOnClickListener { onCheckBigPicture(images, 0) }
        }
        holder.getView<RecyclerView>(R.id.rcvReplay).apply {
            visibility = if (been.replayList.isEmpty()) View.GONE else View.VISIBLE
            // A fresh nested adapter is created on every bind. Tapping a reply opens the parent
            // answer's details, and reply pictures are passed on with the arguments reordered to
            // list first, then index.
            adapter = QAReplayAdapter(context, been.replayList, been.replayNum, { onItemClick(been, position) }) { i, list -> onCheckBigPicture(list, i) }
        }
        holder.itemView.setOnClickListener { onItemClick(been, position) }
    }
}
