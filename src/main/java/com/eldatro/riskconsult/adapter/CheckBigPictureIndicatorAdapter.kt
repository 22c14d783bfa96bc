/*
 * Thumbnail row whose selected state follows currentPosition. That position is set from outside
 * through setCurrentPosition, or by tapping a thumbnail, which also reports the tapped index to
 * onClick.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.widget.ImageView
import com.dratetix.lib_common.entity.MultipleFileIm
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ext.loadImage

/** 大图下方的缩略图指示器，当前页选中 */
class CheckBigPictureIndicatorAdapter(context: Context, dataList: List<MultipleFileIm>, private val onClick: (Int) -> Unit) :
    CommonAdapter<MultipleFileIm>(context, dataList) {
    private var currentPosition = 0

    fun setCurrentPosition(position: Int) {
        currentPosition = position
        // Rebinds every row, so the old thumbnail loses its selected state and the new one gains
        // it.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) = R.layout.item_check_big_picture_indicator

    override fun bindData(holder: ViewHolder, position: Int) {
        holder.getView<ImageView>(R.id.ivPicture).apply {
            loadImage(dataList[position].pathStr)
            isSelected = position == currentPosition
            // The highlight moves before onClick runs, so the adapter already reflects the new
            // position when the callback fires.
            setOnClickListener { setCurrentPosition(position); onClick(position) }
        }
    }
}
