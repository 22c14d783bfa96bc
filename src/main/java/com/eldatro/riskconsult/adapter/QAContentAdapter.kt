/*
 * Binds question rows with title, description and a combined answer and view count. The asker's
 * name shows only for one type value, and the picture button shows only when picUrls is non-empty.
 * Row taps go to onItemClick with the bound position. Picture taps send all picUrls to
 * onCheckBigPicture, starting at index 0.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dratetix.lib_common.entity.MultipleFileIm
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.QAContentBeen

/**
 * 问题列表：type 9998 显示提问人，9999（我的提问）不显示；点条目进详情，点图片看大图
 */
class QAContentAdapter(
    context: Context, dataList: List<QAContentBeen>, private val type: Int,
    private val onItemClick: (QAContentBeen, Int) -> Unit,
    private val onCheckBigPicture: (List<MultipleFileIm>, Int) -> Unit
) : CommonAdapter<QAContentBeen>(context, dataList) {
    override fun getItemViewType(position: Int) = R.layout.item_qa_content

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        holder.setText(R.id.tvTitle, been.title).setText(R.id.tvContent, been.description)
            .setText(R.id.tvNum, "${been.answerNum}人回答 · ${been.readNum}人浏览")
        holder.getView<TextView>(R.id.tvName).apply {
            // Any type other than 9998 hides the name, not just 9999.
            visibility = if (type == 9998) View.VISIBLE else View.GONE
            text = been.userName
        }
        holder.getView<TextView>(R.id.tvPicture).apply {
            // GONE keeps rows without pictures from reserving space for the button.
            visibility = if (been.picUrls.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { onCheckBigPicture(been.picUrls, 0) }
        }
        holder.itemView.setOnClickListener { onItemClick(been, position) }
    }
}
