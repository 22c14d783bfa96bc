/*
 * Renders post rows, each holding an image grid plus text, like and comment counts and a formatted
 * creation time. One lazily created image loader is shared by all rows; it loads every grid path
 * through the loadImage extension and is set on each row's ImgGridView before setData. Taps on a
 * grid image go to onCheckBigPicture with the grid's image list and the tapped index, while taps
 * on the row itself go to onItemClick with the record and its bound position.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import com.eldatro.riskconsult.ext.loadImage
import android.widget.ImageView

import com.dratetix.lib_common.entity.MultipleFileIm
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.DynamicBeen
import com.eldatro.riskconsult.widget.ImgGridView

class DynamicAdapter(
    context: Context,
    dataList: MutableList<DynamicBeen>,
    private val onItemClick: (DynamicBeen, Int) -> Unit,
    private val onCheckBigPicture: (MutableList<out MultipleFileIm>, Int) -> Unit
) : CommonAdapter<DynamicBeen>(context, dataList) {

    /**
     * Created on the first bind and then reused for every row, so no loader is built per row.
     */
    private val imgLoader by lazy {
        object : ImgGridView.ImageLoader() {
            override fun displayImage(iv: ImageView, path: String) {
                iv.loadImage(path)
            }
        }
    }

    override fun getItemViewType(position: Int): Int =
        R.layout.item_expert_dynamic_item

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        //图片初始化
        (holder.getView<ImgGridView>(R.id.mImgGridView))
            .setImageLoader(imgLoader)
        //设置数据
        (holder.getView<ImgGridView>(R.id.mImgGridView))
            .setData(been.picUrls)
        //设置监听
        (holder.getView<ImgGridView>(R.id.mImgGridView))
            .setCallback(object :
                ImgGridView.OnItemClickListener {
                // These parameter names shadow the adapter's own: position here is the tapped
                // image's index inside the grid, not the row, and dataList is the grid's image
                // list.
                override fun onItemClick(
                    position: Int,
                    dataList: ArrayList<out MultipleFileIm>,
                ) = onCheckBigPicture(dataList, position)
            })
        holder.setText(com.obrivex.ultrasound.R.id.tvTitle, been.content)
        // For example, thumbCount 3 shows "3人点赞", and commentCount 2 shows "2人评论" on the next
        // line.
        holder.setText(com.obrivex.ultrasound.R.id.tvBrowseNum, "${been.thumbCount}人点赞")
        holder.setText(com.obrivex.ultrasound.R.id.tvAnswerNum, "${been.commentCount}人评论")
        // createTime is converted with toLong, and TimeUtils formats it with a pattern giving
        // year, month, day, hours and minutes.
        holder.setText(
            com.obrivex.ultrasound.R.id.tvTime,
            TimeUtils.formatTime(been.createTime.toLong(), "yyyy-MM-dd HH:mm")
        )
        holder.itemView.setOnClickListener {
            onItemClick(been, position)
        }
    }
}
