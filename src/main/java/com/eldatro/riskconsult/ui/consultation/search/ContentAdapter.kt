/*
 * Binds search results to rows, using the search-highlighted title and introduction when present
 * and the plain ones otherwise. The add button calls onTitles. A row tap calls onItemClick and
 * then exactly one type-specific opener.
 */
package com.eldatro.riskconsult.ui.consultation.search

import android.content.Context
import android.view.View
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.fragment.search.entity.DataSearchBeen

/** 学习资料搜索结果：按 resType 打开（7、8 风险资料，9 视频，其余文章），"添加"加入会诊 */
class ContentAdapter(
    context: Context, dataList: MutableList<Any>,
    private val onItemClick: () -> Unit,
    private val onRes: (DataSearchBeen) -> Unit,
    private val onArticle: (DataSearchBeen) -> Unit,
    private val onVideo: (DataSearchBeen) -> Unit,
    private val onTitles: (DataSearchBeen, View) -> Unit
) : CommonAdapter<Any>(context, dataList) {
    override fun getItemViewType(position: Int) = R.layout.consultation_item_search_content

    override fun bindData(holder: ViewHolder, position: Int) {
        // Items that are not a DataSearchBeen leave the row unbound.
        val data = dataList[position] as? DataSearchBeen ?: return
        holder.setText(R.id.tvTitle, data.ssTitle ?: data.title).setText(R.id.tvIntroduction, data.ssIntroduction ?: data.introduction)
        holder.setText(R.id.tvAdd, if (data.added) "已添加" else "添加")
        // Once an item is added, the button is disabled, so its click handler no longer fires for
        // that row.
        holder.getView<View>(R.id.tvAdd).apply { isEnabled = !data.added }.setOnClickListener { onTitles(data, it) }
        holder.itemView.setOnClickListener {
            onItemClick()
            // Example: resType 8 opens through onRes, 9 through onVideo, and 3 through onArticle.
            when (data.resType) {
                7, 8 -> onRes(data)
                9 -> onVideo(data)
                else -> onArticle(data)
            }
        }
    }
}
