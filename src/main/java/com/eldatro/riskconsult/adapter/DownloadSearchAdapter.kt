/*
 * Shows search results of two entity kinds in one list, all in the same content row layout.
 * bindData checks each item's runtime type: DataSearchBeen and RiskInformationSearchBeen fill the
 * same title, download-count, time and credit views, and differ only in which row-click callback
 * receives them. Both kinds hand the shared download callback their id, coin value and position.
 * An item of any other type matches neither branch and leaves the row's views untouched.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.fragment.search.entity.DataSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.RiskInformationSearchBeen

//搜索的适配器
class DownloadSearchAdapter(
    context: Context,
    dataList: MutableList<Any>,
    private val onRiskInformationItemClick: (RiskInformationSearchBeen) -> Unit,
    private val onDataItemClick: (DataSearchBeen) -> Unit,
    private val onDownload: (String, Int, Int) -> Unit
) : CommonAdapter<Any>(context, dataList) {
    /**
     * One view type for every row, whichever entity kind it holds.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_download_content

    override fun bindData(holder: ViewHolder, position: Int) {
        val any = dataList[position]
        // Looked up before the type check because both branches set the title and the download
        // icon.
        val tvTitle = holder.getView<TextView>(com.obrivex.ultrasound.R.id.tvTitle)
        val ivDownload = holder.getView<ImageView>(com.obrivex.ultrasound.R.id.ivDownload)
        when {
            any is DataSearchBeen -> {
                // any is already smart-cast here; been is only a typed alias.
                val been = any
                tvTitle.text = been.ssTitle
                holder.setText(R.id.tvTimeDownloadCount, "下载：${been.downTimes}次")
                holder.setText(com.obrivex.ultrasound.R.id.tvTime, been.updateTime)
                holder.setText(com.obrivex.ultrasound.R.id.tvCoin, "${been.coin}学分")
                holder.itemView.setOnClickListener {
                    onDataItemClick(been)
                }
                ivDownload.setOnClickListener {
                    // A result with coin 3 bound at row 4 calls onDownload(id, 3, 4); the credit
                    // value travels with the id.
                    onDownload(been.id, been.coin, position)
                }
            }
            any is RiskInformationSearchBeen -> {
                val been = any
                tvTitle.text = been.ssTitle
                holder.setText(R.id.tvTimeDownloadCount, "下载：${been.downTimes}次")
                holder.setText(com.obrivex.ultrasound.R.id.tvTime, been.updateTime)
                holder.setText(com.obrivex.ultrasound.R.id.tvCoin, "${been.coin}学分")
                holder.itemView.setOnClickListener {
                    // Row clicks pass only the entity, without a position, unlike the download
                    // click.
                    onRiskInformationItemClick(been)
                }
                ivDownload.setOnClickListener {
                    onDownload(been.id, been.coin, position)
                }
            }
        }
    }
}
