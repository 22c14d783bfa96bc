/*
 * Shows the picked images plus a trailing add cell while fewer than maxPicCount are chosen. The
 * add cell calls onAddPicClickListener. Each image's delete button removes it from the shared list
 * in place, so the caller's list changes too.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.widget.ImageView
import com.dratetix.lib_common.entity.MultipleFileIm
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ext.loadImage

/**
 * 选择图片的九宫格：已选图片可删除，未满时末尾是添加格
 */
class PicSelectAdapter(
    context: Context,
    private val list: MutableList<MultipleFileIm>,
    private val onAddPicClickListener: () -> Unit
) : CommonAdapter<MultipleFileIm>(context, list) {

    fun maxPicCount() = 9

    /**
     * With 4 images there are 5 cells; at 9 the add cell disappears and the count stays at 9.
     */
    override fun getItemCount() = if (list.size < maxPicCount()) list.size + 1 else list.size

    override fun getItemViewType(position: Int) = if (position < list.size) R.layout.item_pic_select else R.layout.item_pic_add

    override fun bindData(holder: ViewHolder, position: Int) {
        if (position >= list.size) {
            holder.itemView.setOnClickListener { onAddPicClickListener() }
            return
        }
        holder.getView<ImageView>(R.id.ivPic).loadImage(list[position].pathStr ?: "", true)
        holder.getView<ImageView>(R.id.ivDelete).setOnClickListener {
            // Reads the holder's current position at click time rather than the bound position,
            // because earlier deletions shift indices; -1 means the holder is no longer bound.
            val pos = holder.adapterPosition
            if (pos < 0) return@setOnClickListener
            list.removeAt(pos)
            notifyDataSetChanged()
        }
    }
}
