/*
 * Turns a list of banners into full-size, centre-cropped image pages, loading each image from its
 * URL and reporting taps with the tapped banner.
 */
package com.eldatro.riskconsult.ui.video.tv

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.eldatro.riskconsult.entity.commont.BannerBeen
import com.eldatro.riskconsult.ext.loadImage

/** 轮播图适配器，点击回调 onClick */
class UltraPagerAdapter(
    private val context: Context,
    private val list: List<BannerBeen>,
    private val onClick: (BannerBeen) -> Unit
) : PagerAdapter() {

    override fun getCount() = list.size

    /**
     * instantiateItem returns the ImageView itself as the page key, so a page matches its key by
     * identity.
     */
    override fun isViewFromObject(view: View, any: Any) = view == any

    override fun instantiateItem(container: ViewGroup, position: Int): Any = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        contentDescription = list[position].title
        loadImage(list[position].imgUrl)
        setOnClickListener { onClick(list[position]) }
        container.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) = container.removeView(any as View)

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so new
     * banner data appears.
     */
    override fun getItemPosition(any: Any) = POSITION_NONE
}
