/*
 * Binds a list of HomeGridBeen tiles into a grid that shows at most eight tiles until it is
 * expanded. getItemCount stops at eight while isMore is false. bindData rewrites the tile at
 * position 7 into an id-0 "更多" toggle, or into the id-20 tile once the grid is expanded. Clicking
 * any tile with id 0 flips isMore, and its setter refreshes every row. Every click, toggle or not,
 * is passed on to onItemClick, and showVip switches all VIP badges at once.
 */
package com.eldatro.riskconsult.ui.home

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.HomeGridBeen

class HomeGridAdapter(
    context: Context,
    dataList: List<HomeGridBeen>,
    private val onItemClick:(HomeGridBeen)->Unit
) : CommonAdapter<HomeGridBeen>(context, dataList) {

    /**
     * The setter refreshes all rows, so both getItemCount and the rewritten position-7 tile are
     * recomputed whenever the grid expands or collapses.
     */
    var isMore: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * VIP badges appear only where the item's isVIP and this flag are both true.
     */
    var showVip: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun bindData(holder: ViewHolder, position: Int) {
        val gridBeen = dataList[position]
        // Hidden items keep their place in the list and its count; only their view is set GONE.
        if(gridBeen.isShow){
            holder.itemView.visibility = View.VISIBLE
            val tvContent = holder.getView<TextView>(R.id.tvContent)
            val ivVIP = holder.getView<ImageView>(R.id.ivVIP)
            val mImageView = holder.getView<ImageView>(R.id.mImageView)
            when(position){
                // This branch changes the bean itself, so the list's eighth entry is overwritten
                // on every bind. While collapsed it becomes id 0, which the click handler treats
                // as the toggle.
                7->{
                    if(isMore){
                        gridBeen.id = 20
                        gridBeen.resId = R.mipmap.ultrasound_grid_20
                        gridBeen.content = "FDA查询"
                    }else{
                        gridBeen.id = 0
                        gridBeen.resId = R.mipmap.home_grid0
                        gridBeen.content = "更多"
                    }
                    ivVIP.visibility = if(gridBeen.isVIP && showVip)View.VISIBLE else View.GONE
                    tvContent.text = gridBeen.content
                    mImageView.setImageResource(gridBeen.resId)
                }
                else->{
                    ivVIP.visibility = if(gridBeen.isVIP && showVip)View.VISIBLE else View.GONE
                    tvContent.text = gridBeen.content
                    mImageView.setImageResource(gridBeen.resId)
                }
            }

            holder.itemView.setOnClickListener {
                // Flipping isMore changes the item count and rebinds the grid, and the click still
                // reaches onItemClick afterwards.
                if (gridBeen.id == 0){
                    isMore = !isMore
                }
                onItemClick(gridBeen)
            }
        }else{
            holder.itemView.visibility = View.GONE
        }
    }

    /**
     * Every position uses the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_home_grid2
    }

    override fun getItemCount(): Int {
        // When collapsed, the grid shows at most eight items: 12 items gives 8 and 5 gives 5. When
        // expanded, it shows the base adapter's full count.
        return if (isMore) super.getItemCount() else if (dataList.size > 8) 8 else dataList.size
    }

    companion object
}
