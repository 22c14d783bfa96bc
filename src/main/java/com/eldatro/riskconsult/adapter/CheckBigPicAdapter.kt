/*
 * Binds each item's path into the ImageView of one shared item layout, one picture per page.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.widget.ImageView
import com.dratetix.lib_common.entity.MultipleFileIm
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ext.loadImage

/** 大图翻页：每页一张图 */
class CheckBigPicAdapter(context: Context, dataList: List<MultipleFileIm>) : CommonAdapter<MultipleFileIm>(context, dataList) {
    /**
     * Every position reports the same type, so any recycled holder fits any page.
     */
    override fun getItemViewType(position: Int) = R.layout.item_check_big_picture

    override fun bindData(holder: ViewHolder, position: Int) = holder.getView<ImageView>(R.id.ivPicture).loadImage(dataList[position].pathStr)
}
