/*
 * Shows a grid of images, each loaded from its pathStr. A tap reports the full list and the tapped
 * index, so the caller can open a viewer that pages through all the images.
 */
package com.eldatro.riskconsult.ui.college

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.ImaBeen
import com.eldatro.riskconsult.ext.loadImage

/**
 * 图片九宫格，spanCount 列；点击回传整个列表和下标
 */
class ListPictureAdapter(
    context: Context,
    dataList: List<ImaBeen>,
    private val spanCount: Int,
    private val onItemClick: (List<ImaBeen>, Int) -> Unit
) : CommonAdapter<ImaBeen>(context, dataList) {
    /**
     * Installs a GridLayoutManager when the adapter is attached, replacing any layout manager
     * already set on the RecyclerView.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = GridLayoutManager(context, spanCount)
    }

    override fun getItemViewType(position: Int) = R.layout.college_discuss_item_image

    override fun bindData(holder: ViewHolder, position: Int) {
        holder.getView<ImageView>(R.id.mImageView).apply {
            loadImage(dataList[position].pathStr)
            setOnClickListener { onItemClick(dataList, position) }
        }
    }
}
