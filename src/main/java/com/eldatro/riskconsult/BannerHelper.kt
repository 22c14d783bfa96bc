/*
 * Routes a banner tap by linkType. A value of 1 opens linkUrl with the title in
 * MultipleWebActivity. A value of 2 opens TVDetailsActivity and passes indexId under the id extra.
 */
package com.eldatro.riskconsult

import android.content.Context
import android.content.Intent
import com.eldatro.riskconsult.entity.commont.BannerBeen
import com.eldatro.riskconsult.ui.activity.MultipleWebActivity
import com.eldatro.riskconsult.ui.video.details.TVDetailsActivity

/** 广告图点击：按 linkType 打开网页或视频，其余不跳转 */
object BannerHelper {
    fun onBannerClick(context: Context, been: BannerBeen) {
        when (been.linkType) {
            1 -> MultipleWebActivity.start(context, been.title, been.linkUrl)
            2 -> context.startActivity(Intent(context, TVDetailsActivity::class.java).putExtra("id", been.indexId))
        }
    }
}
