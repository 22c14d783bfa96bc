/*
 * Renders the home feed's mixed list with one layout per item class. Space rows, section headers
 * and experts each get their own layout, and every other item gets the article layout. Row clicks
 * go to the onItemClick callback passed in by HomeFragment, which records reads and opens the
 * item.
 */
package com.eldatro.riskconsult.ui.home

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.ExpertBeen
import com.eldatro.riskconsult.entity.commont.HomeDataBeen
import com.eldatro.riskconsult.entity.commont.HomeHeadBeen
import com.eldatro.riskconsult.entity.commont.HomeSpaceBeen
import com.eldatro.riskconsult.ext.loadImage

/** 首页栏目列表：分隔、栏目标题、专家、文章（已读标题变灰） */
class HomeDataAdapter(context: Context, dataList: List<Any>, private val onItemClick: (Any) -> Unit) :
    CommonAdapter<Any>(context, dataList) {

    /**
     * The layout resource id serves as the view type. Any item that is not a space, header or
     * expert falls to item_home, and only an ArticleBeen is filled in there.
     */
    override fun getItemViewType(position: Int) = when (dataList[position]) {
        is HomeSpaceBeen -> R.layout.item_home_space
        is HomeHeadBeen -> R.layout.item_home_head
        is ExpertBeen -> R.layout.item_home_expert
        else -> R.layout.item_home
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        when (val item = dataList[position]) {
            is HomeHeadBeen -> holder.setText(R.id.tvTitle, item.model)
            is ExpertBeen -> {
                holder.setText(R.id.tvTitle, item.expertName).setText(R.id.tvHospital, item.hospitalName)
                holder.getView<ImageView>(R.id.ivHead).loadImage(item.headPortraitUrl)
                holder.getView<View>(R.id.line).visibility = if (item.showLine) View.VISIBLE else View.GONE
            }
            is HomeDataBeen.ArticleBeen -> {
                holder.setText(R.id.tvTitle, item.title).setText(R.id.tvRead, "阅读 ${item.readNum}")
                // Read articles are grey and unread ones #333333. HomeFragment sets isRead after
                // storing the id, then redraws the list.
                holder.getView<TextView>(R.id.tvTitle).setTextColor(if (item.isRead) Color.GRAY else Color.parseColor("#333333"))
                holder.getView<ImageView>(R.id.mShapedImageView).run {
                    // Rows whose imgUrl is empty hide the picture view.
                    visibility = if (item.imgUrl.isEmpty()) View.GONE else View.VISIBLE
                    loadImage(item.imgUrl)
                }
                holder.getView<View>(R.id.line).visibility = if (item.showLine) View.VISIBLE else View.GONE
            }
        }
        // Holders are separate per layout, so header and space rows never carry a listener set for
        // an expert or article row.
        if (dataList[position] is ExpertBeen || dataList[position] is HomeDataBeen.ArticleBeen)
            // The item is looked up by position when clicked, not captured when bound.
            holder.itemView.setOnClickListener { onItemClick(dataList[position]) }
    }
}
