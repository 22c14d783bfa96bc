/*
 * Binds favorited articles into rows and sends taps to a detail screen. getItemViewType picks the
 * layout from atcType. bindData fills the text fields both layouts share, and adds the cover and
 * badge only for the covered layout. The click handler maps atcType to the page type the detail
 * screens take.
 */
package com.eldatro.riskconsult.ui.mine.collection

import android.content.Context
import android.content.Intent
import com.eldatro.riskconsult.ext.loadImage
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.MyCollectBeen
import com.eldatro.riskconsult.ui.activity.RichTextActivity
import com.eldatro.riskconsult.ui.video.details.TVDetailsActivity

/**
 * 我收藏的文章Adapter
 */
class MyCollectArticleAdapter(context: Context, list: List<MyCollectBeen>) :
    CommonAdapter<MyCollectBeen>(context, list) {
    override fun bindData(holder: ViewHolder, position: Int) {
        val bean = dataList[position] as MyCollectBeen?
        bean?.apply {
            // Only the item_home layout gets a cover image and the new badge, because rows with
            // atcType 7 or 8 use the no-cover layout.
            if (getItemViewType(position) == R.layout.item_home) {
                //设置图片
                holder.getView<ImageView>(R.id.mShapedImageView).loadImage(coverUrl ?: "")
                //设置最新
                val ivNew = holder.getView<ImageView>(R.id.ivNew)
                // Both branches set visibility, so a recycled holder never keeps a badge from an
                // earlier row.
                ivNew.visibility = if (asNew == 1) {
                    VISIBLE
                } else {
                    GONE
                }
            }
            //设置标题名称
            holder.setText(com.obrivex.ultrasound.R.id.tvTitle, title)
            //设置阅读数
            holder.setText(R.id.tvRead, "$readNum" + "人阅读")
            //设置时间
            holder.setText(com.obrivex.ultrasound.R.id.tvTime, TimeUtils.ofDateStrLong(createTime.toLong()))
            // The listener is replaced on every bind, so it holds the current row's values.
            holder.itemView.setOnClickListener {
                // 收藏类型转换为详情页类型
                val pageType = when (atcType) {
                    // Most types map to themselves; for example atcType 5 gives page 7, 7 gives 5
                    // and 14 gives 10, and any type not listed gives 0.
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    4 -> 4
                    5 -> 7
                    6 -> 6
                    7 -> 5
                    8 -> 8
                    9 -> 9
                    14 -> 10
                    15 -> 13
                    16 -> 11
                    17 -> 12
                    18 -> 18
                    else -> 0
                }
                //跳转到详情界面
                if (pageType == 9) {
                    //进行 电视播放界面的跳转
                    context.startActivity(Intent(context.applicationContext, TVDetailsActivity::class.java).also {
                        // The TV screen gets only the cover URL and indexId.
                        it.putExtra("url", coverUrl)
                        it.putExtra("id", indexId)
                    })
                } else {
                    // Every page type other than 9, 0 included, goes to RichTextActivity along
                    // with the row's paragraphType.
                    RichTextActivity.start(context, indexId, pageType, paragraphType)
                }
            }
        }
    }

    /**
     * bindData calls this too, so the layout that is chosen and the views that are filled stay in
     * step.
     */
    override fun getItemViewType(position: Int): Int {
        val atcType = dataList[position].atcType
        return if (atcType == 7 || atcType == 8) {
            R.layout.item_home_nocover
        } else {
            R.layout.item_home
        }
    }
}
