/*
 * Sets up a horizontally scrolling, auto-advancing banner on the view's UltraViewPager and later
 * fills it with real banner items. The constructor shows a placeholder adapter of three empty
 * BannerBeen items whose clicks do nothing. It also builds the page indicator and turns on
 * infinite looping. setData copies the given items into bannerList and swaps in bannerAdapter,
 * which shares that list and sends clicks to BannerHelper.onBannerClick.
 */
package com.eldatro.riskconsult.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.tmall.ultraviewpager.UltraViewPager
import com.eldatro.riskconsult.BannerHelper
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.entity.commont.BannerBeen
import com.eldatro.riskconsult.ui.video.tv.UltraPagerAdapter

class BannerController(private val mView: View, mPresenter: HomePresenterImpl) {

    val mContext: Context by lazy { mView.context }
    private val ultraViewpager: UltraViewPager = mView.findViewById(R.id.ultraViewpager)

    /**
     * This runs after ultraViewpager is assigned, because Kotlin runs property initializers and
     * init blocks in the order they are declared; bannerList and bannerAdapter sit below but are
     * lazy, so the order does not matter for them.
     */
    init {
        //设置viewpager的样式
        ultraViewpager.scrollMode = UltraViewPager.ScrollMode.HORIZONTAL
        //初始设置三个空Item
        ultraViewpager.adapter = UltraPagerAdapter(
            mContext,
            listOf(
                BannerBeen(),
                BannerBeen(),
                BannerBeen()
            )
        ) {}
        //构造指示器
        ultraViewpager.initIndicator()
        // The dot radius is 3 dp turned into pixels with the screen density and cut down by toInt,
        // e.g. 3 × 2.0 = 6 px.
        ultraViewpager.indicator
            .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
            .setFocusColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            .setNormalColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF))
            .setRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    3f,
                    mContext.resources.displayMetrics
                ).toInt()
            )
            .setMargin(0, 0, 0, 20)
        ultraViewpager.indicator.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        // Called after the setters above so the indicator is built with those settings.
        ultraViewpager.indicator.build()

        //开启循环滑动
        ultraViewpager.setInfiniteLoop(true)
        // The pages advance every 2000 ms.
        ultraViewpager.setAutoScroll(2000)
    }

    /**
     * The same list instance is handed to bannerAdapter, so setData changes it in place instead of
     * replacing it.
     */
    val bannerList: MutableList<BannerBeen> by lazy { mutableListOf<BannerBeen>() }
    /**
     * Created on the first setData call; each click passes the tapped BannerBeen to
     * BannerHelper.onBannerClick.
     */
    private val bannerAdapter: UltraPagerAdapter by lazy {
        UltraPagerAdapter(mContext, bannerList) {
            BannerHelper.onBannerClick(mContext, it)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(bannerList: List<BannerBeen>) {
        this.bannerList.clear()
        this.bannerList.addAll(bannerList)
        bannerAdapter.notifyDataSetChanged()
        // Every call assigns the adapter again; the first call replaces the three-item
        // placeholder.
        ultraViewpager.adapter = bannerAdapter
    }

    companion object {

    }
}
