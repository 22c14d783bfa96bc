/*
 * Shows a list of image strings as thumbnails, one per row. Tapping a row passes a list of image
 * entries built from those same strings, together with the tapped position, to the caller's
 * onCheckBigPicture callback.
 */
package com.eldatro.riskconsult.ui.mine.message.details

import android.content.Context
import com.eldatro.riskconsult.ext.loadImage
import android.widget.ImageView
import app.text.AppTextUtils
import com.dratetix.lib_common.entity.MultipleFileIm
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.ImaBeen

class PicAdapter(
    context: Context,
    dataList: MutableList<String>,
    private val onCheckBigPicture: (List<MultipleFileIm>, Int) -> Unit
) : CommonAdapter<String>(context, dataList) {
    /**
     * Every row uses the same layout, and the layout id also serves as the view type.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_msg_pic

    override fun bindData(holder: ViewHolder, position: Int) {
        val pic = dataList[position]
        holder.getView<ImageView>(com.obrivex.ultrasound.R.id.mImageView).loadImage(pic)
        holder.itemView.setOnClickListener {
            onCheckBigPicture(imgList, position)
        }
    }

    /**
     * This list is built only once, on the first tap, by passing each string in dataList to
     * AppTextUtils.addImaBeen with this list. The lazy value then keeps the contents dataList had
     * at that moment.
     */
    private val imgList by lazy {
        ArrayList<ImaBeen>().apply {
            dataList.forEach {
                AppTextUtils.addImaBeen(it, this)
            }
        }
    }
}
