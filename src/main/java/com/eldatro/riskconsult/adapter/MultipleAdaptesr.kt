/*
 * Binds article rows with a title, a view count and a done marker, and forwards each tap with its
 * bound position to onItemClick.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.view.View
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.MultipleBeen

/**
 * 多类型文章列表：标题、浏览数、已读标记，点击打开详情
 */
class MultipleAdaptesr(
    context: Context,
    dataList: List<MultipleBeen>,
    private val tag: Int,
    private val onItemClick: (MultipleBeen, Int) -> Unit
) : CommonAdapter<MultipleBeen>(context, dataList) {
    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        // When tag is 12 the view-count text is blank; otherwise readNum 45 shows as 45人浏览.
        holder.setText(R.id.tvTitle, been.title)
            .setText(R.id.tvRead, if (tag == 12) "" else "${been.readNum}人浏览")
        // When asDone is false the marker is GONE, so it takes no space in the row.
        holder.getView<View>(R.id.tvDone).visibility = if (been.asDone) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { onItemClick(been, position) }
    }

    override fun getItemViewType(position: Int): Int = R.layout.item_multiple
}
