/*
 * Binds favorited TV items into one fixed layout showing cover, title, read count and time.
 * Tapping a row opens TVDetailsActivity with the cover URL and indexId. These are the same extras
 * the article adapter sends for its page type 9.
 */
package com.eldatro.riskconsult.ui.mine.collection

import android.content.Context
import android.content.Intent
import com.eldatro.riskconsult.ext.loadImage
import android.widget.ImageView
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.MyCollectBeen
import com.eldatro.riskconsult.ui.video.details.TVDetailsActivity

/**
 * 我的电视Adapter
 */
class MyCollectTVAdapter(context: Context, list: List<MyCollectBeen>) :
    CommonAdapter<MyCollectBeen>(context, list) {
    override fun bindData(holder: ViewHolder, position: Int) {
        // A null entry leaves the holder's views unchanged.
        val bean = dataList[position] as MyCollectBeen?
        bean?.apply {
            //设置图片
            holder.getView<ImageView>(R.id.mShapedImageView).loadImage(coverUrl ?: "")
            //设置标题名称
            holder.setText(com.obrivex.ultrasound.R.id.tvTitle, title)
            //设置阅读数
            holder.setText(R.id.tvRead, "$readNum" + "人阅读")
            //设置时间
            holder.setText(com.obrivex.ultrasound.R.id.tvTime, TimeUtils.ofDateStrLong(createTime.toLong()))
            //点击进入详情界面
            holder.itemView.setOnClickListener {
                //进行 电视播放界面的跳转
                context.startActivity(Intent(context.applicationContext, TVDetailsActivity::class.java).also {
                    // The Intent is built on the application context but started from the
                    // adapter's context.
                    it.putExtra("url", coverUrl)
                    it.putExtra("id", indexId)
                })
            }
        }
    }

    /**
     * Every position uses the same layout, so any holder can be reused for any row.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_my_collect_tv
    }
}
