/*
 * Shows pictures from any PictureIm list, every row using one image layout, and reports a tap with
 * the tapped item and its position through onItemClick.
 */
package com.eldatro.riskconsult.ui.college.qadetails

import android.content.Context
import com.eldatro.riskconsult.ext.loadImage
import android.widget.ImageView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.college.entity.PictureIm

class PicAdapter<T : PictureIm>(
    context: Context,
    dataList: List<T>,
    /**
     * 图片点击
     */
    private val onItemClick: (T, Int) -> Unit
) : CommonAdapter<T>(context, dataList) {

    override fun getItemViewType(position: Int): Int {
        return R.layout.college_discuss_item_image
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        val model = dataList[position]
        holder.getView<ImageView>(R.id.mImageView).loadImage(model.imagePath())
        // The position captured at bind time is the one reported, e.g. tapping the second picture
        // passes index 1.
        holder.getView<ImageView>(R.id.mImageView).setOnClickListener {
            onItemClick(model, position)
        }
    }
}
