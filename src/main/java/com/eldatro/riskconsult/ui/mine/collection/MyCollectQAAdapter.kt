/*
 * Binds favorited health Q&A entries into one row layout and sends taps outward. A row with
 * pictures shows an ImgGridView that loads images through one shared loader. A tap on a picture
 * passes the image list and the tapped index to the onCheckBigPicture callback given to the
 * constructor. A tap on the row itself opens the question's detail screen.
 */
package com.eldatro.riskconsult.ui.mine.collection

import android.content.Context
import com.eldatro.riskconsult.ext.loadImage
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import com.dratetix.lib_common.entity.MultipleFileIm
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.Qa
import com.eldatro.riskconsult.ui.qa.shunt.CommentActivity
import com.eldatro.riskconsult.widget.ImgGridView
import java.util.ArrayList

/**
 * 我收藏的健康问答Adapter
 */
class MyCollectQAAdapter(
    context: Context,
    list: List<Qa>,
    private val onCheckBigPicture: (List<MultipleFileIm>, Int) -> Unit
) :
    CommonAdapter<Qa>(context, list) {
    override fun bindData(holder: ViewHolder, position: Int) {
        // A null entry leaves the holder's views as they were.
        val bean = dataList[position] as Qa?
        bean?.apply {
            // The grid is hidden for an empty list and shown otherwise, so a recycled holder never
            // shows the pictures of an earlier row.
            if (picUrls.isEmpty()) {
                (holder.getView(R.id.mImgGridView) as ImgGridView).visibility = GONE
            } else {
                holder.getView<ImgGridView>(R.id.mImgGridView).visibility = VISIBLE
                // Loader, data and callback are set again on each bind, so the grid always
                // reflects the current row.
                holder.getView<ImgGridView>(R.id.mImgGridView)
                    .setImageLoader(imgLoader)
                holder.getView<ImgGridView>(R.id.mImgGridView)
                    .setData(picUrls)
                holder.getView<ImgGridView>(R.id.mImgGridView)
                    .setCallback(object : ImgGridView.OnItemClickListener {
                        // Passes the grid's image list and the tapped index straight to the
                        // caller, which decides how to show them.
                        override fun onItemClick(currPosition: Int, images: ArrayList<out MultipleFileIm>) {
                            onCheckBigPicture(images, currPosition)
                        }
                    })
            }
            //设置标题名称
            holder.setText(com.obrivex.ultrasound.R.id.contentTv, title)
            //设置时间
            holder.setText(R.id.timeTv, TimeUtils.ofDateStrLong(createTime.toLong()))
            //设置浏览人数
            holder.setText(com.obrivex.ultrasound.R.id.tvBrowseNum, "$readNum" + "人浏览")
            //设置回答人数
            holder.setText(com.obrivex.ultrasound.R.id.tvAnswerNum, "$answerNum" + "人回答")
            //点击进入问题详情
            holder.itemView.setOnClickListener {
                // Opens the detail screen by questionId, with the fixed arguments 9999 and the
                // title 问题详情.
                CommentActivity.start(context, questionId, 9999, "问题详情")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_my_collect_qa
    }

    /**
     * One loader, made the first time a row with pictures is bound, serves every row's grid and
     * loads each path with loadImage.
     */
    private val imgLoader by lazy {
        object : ImgGridView.ImageLoader() {
            override fun displayImage(iv: ImageView, path: String) {
                iv.loadImage(path)
            }
        }
    }
}
