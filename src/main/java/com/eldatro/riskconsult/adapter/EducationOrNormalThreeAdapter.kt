/*
 * Binds each entry to the same item layout. It shows a cover image only when a cover URL is set,
 * along with the title, read count and formatted creation time. Tapping a row hands that row's
 * entry to the onItemClick lambda.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import com.eldatro.riskconsult.ext.loadImage
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen

/**
 * @explain 科普Adapter
 **/
//科普-普通
class EducationOrNormalThreeAdapter(context: Context,dataList: MutableList<MultipleTypeBeen>,
                                    private val onItemClick: (MultipleTypeBeen) -> Unit)
    : CommonAdapter<MultipleTypeBeen>(context,dataList){

    override fun getItemViewType(position: Int)= R.layout.item_home

    override fun bindData(holder: ViewHolder, position: Int){
        val item = dataList[position]
        // A null or empty cover URL hides the image. Otherwise the image is loaded and made
        // visible again; because both branches set visibility, the row never keeps a previous
        // state.
        if (TextUtils.isEmpty(item.coverUrl))
            holder.getView<ImageView>(R.id.mShapedImageView).visibility = View.GONE
        else{
            holder.getView<ImageView>(R.id.mShapedImageView).loadImage(item.coverUrl)
            holder.getView<ImageView>(R.id.mShapedImageView).visibility = View.VISIBLE
        }

        holder.setText(R.id.tvTitle,item.name)
        holder.setText(R.id.tvRead,"${item.readNum}人阅读")
        holder.setText(R.id.tvTime,TimeUtils.formatTime(item.createTime.toLong()))
        // The divider is hidden only on the last row. With five items, position 4 gives 4 + 1 ==
        // 5, so its line is gone.
        holder.getView<View>(R.id.line).visibility = if (position+1==itemCount) View.GONE else View.VISIBLE
        // The listener captures the entry bound here, so the callback receives exactly this row's
        // item.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }
}
