/*
 * Binds a mixed list of Bo records into three row kinds (spacer, section title and downloadable
 * content), chosen from each record's resType. getItemViewType maps the type to a layout id, and
 * bindData derives that same id again to decide which views to fill. Clicks are not acted on here;
 * they are passed back with the record and its bound position through the three constructor
 * callbacks.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.Bo

//适配器
class DownloadAdapter(
    context: Context,
    dataList: MutableList<Bo>,
    private val onTitleOnclick: (Bo, Int) -> Unit,
    private val onItemClick: (Bo, Int) -> Unit,
    private val onDownload: (Bo, Int) -> Unit
) : CommonAdapter<Bo>(context, dataList) {
    /**
     * The layout resource id itself serves as the view type: resType 9998 gives the spacer layout,
     * 9999 the title layout, and any other value, such as 0 or 1, the content layout.
     */
    override fun getItemViewType(position: Int): Int {
        val bo = dataList[position]
        return when (bo.resType) {
            9998 -> R.layout.item_download_space
            9999 -> R.layout.item_download_title
            else -> R.layout.item_download_content
        }
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        val bo = dataList[position]
        // Switching on getItemViewType rather than resType keeps binding in step with the chosen
        // layout; the spacer layout has no branch and is left as inflated.
        when (getItemViewType(position)) {
            R.layout.item_download_title -> {
                holder.setText(com.obrivex.ultrasound.R.id.tvTitle, bo.title)
                holder.setText(R.id.tvMore, bo.titleMessage)
                holder.itemView.setOnClickListener {
                    // position is the value captured when this row was bound.
                    onTitleOnclick(bo, position)
                }
            }
            R.layout.item_download_content -> {
                holder.getView<ImageView>(com.obrivex.ultrasound.R.id.ivDownload)
                    .setOnClickListener {
                        onDownload(bo, position)
                    }
                //个别地方需要线
                holder.getView<View>(com.obrivex.ultrasound.R.id.line)
                    .visibility = if (bo.showLine) View.VISIBLE else View.INVISIBLE
                holder.getView<TextView>(com.obrivex.ultrasound.R.id.tvTitle)
                    .text = bo.titleSB
                holder.setText(com.obrivex.ultrasound.R.id.tvTime, bo.updateTime)
                // For example, downTimes 12 shows "下载：12次" and coin 5 shows "5学分" on the next
                // line.
                holder.setText(R.id.tvTimeDownloadCount, "下载：${bo.downTimes}次")
                holder.setText(com.obrivex.ultrasound.R.id.tvCoin, "${bo.coin}学分")
                holder.itemView.setOnClickListener {
                    onItemClick(bo, position)
                }
            }
        }
    }
}
