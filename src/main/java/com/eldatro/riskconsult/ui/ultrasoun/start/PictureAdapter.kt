/*
 * Shows each picked image file as a list item with a delete button. Each item loads its file by
 * absolute path, and the delete button removes that entry from the adapter's list, so the list
 * passed in must be mutable.
 */
package com.eldatro.riskconsult.ui.ultrasoun.start

import android.content.Context
import com.eldatro.riskconsult.ext.loadImage
import android.view.View
import android.widget.ImageView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import java.io.File

class PictureAdapter(
    context: Context,
    list: List<File>
) : CommonAdapter<File>(context, list) {
    /**
     * Every position reports the same view type, the item layout's resource id.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.ai_item_picture
    }

    override fun bindData(
        holder: ViewHolder,
        position: Int
    ) {
        val imageView = holder.getView<ImageView>(R.id.ivImageView)
        // Loads the file into the image view, leaving the last option at its default
        imageView.loadImage(dataList[position].absolutePath, true)
        // Removes the entry at the position bound here, then redraws the whole list rather than a
        // single item.
        holder.getView<ImageView>(R.id.ivDelete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                (dataList as MutableList).removeAt(position)
                notifyDataSetChanged()
            }
        })
    }

}
