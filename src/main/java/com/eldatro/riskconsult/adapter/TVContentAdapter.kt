/*
 * Binds video rows with a cover image, a title and a watch count. A row tap passes the bean and
 * its cover ImageView to openDetails. The share button calls showShare without saying which item
 * was tapped.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.TVContentBeen
import com.eldatro.riskconsult.ext.loadImage

/**
 * 视频列表：封面、标题、观看数，点击打开详情，分享按钮弹出分享框
 */
class TVContentAdapter(
    context: Context?,
    contentList: List<TVContentBeen>,
    private val openDetails: (TVContentBeen, View) -> Unit,
    private val showShare: () -> Unit
) : CommonAdapter<TVContentBeen>(context, contentList) {
    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        val ivCover = holder.getView<ImageView>(R.id.ivCover).apply { loadImage(been.coverUrl) }
        // A readNum of 3 shows as 3次观看.
        holder.setText(R.id.tvTitle, been.title).setText(R.id.tvRead, "${been.readNum}次观看")
        holder.getView<View>(R.id.tvShare).setOnClickListener { showShare() }
        // The cover view is captured on each bind, so each row hands over its own ImageView.
        holder.itemView.setOnClickListener { openDetails(been, ivCover) }
    }

    override fun getItemViewType(position: Int): Int = R.layout.item_tv_content
}
