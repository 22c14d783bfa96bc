/*
 * Shows a looping, auto-scrolling carousel of banners. Tapping a banner hands it to BannerHelper
 * and closes the dialog. onClose runs whenever the view is destroyed.
 */
package com.eldatro.riskconsult.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.BannerHelper
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import com.eldatro.riskconsult.entity.commont.BannerBeen
import com.eldatro.riskconsult.ui.video.tv.UltraPagerAdapter
import kotlinx.android.synthetic.main.dialog_meet_professor.view.*

/**
 * 广告弹窗：轮播广告图，点击按广告跳转；关闭后回调 onClose
 */
class MeetProfessorDialog(private val onClose: () -> Unit) : BaseCenterDialog() {
    // Filled by setBannerData or addBannerData and given to the pager adapter when the view is
    // built, so data should be set before display.
    private val bannerList = mutableListOf<BannerBeen>()

    override fun getLayout(): Int = R.layout.dialog_meet_professor

    override fun initView(view: View) {
        view.ultraViewpager.adapter = UltraPagerAdapter(getHostContext(), bannerList) {
            BannerHelper.onBannerClick(getHostContext(), it)
            dismissThis(isResumed)
        }
        view.ultraViewpager.setInfiniteLoop(true)
        // Auto-scroll is set with an interval of 3000.
        view.ultraViewpager.setAutoScroll(3000)
        view.tvClose.setOnClickListener { dismissThis(isResumed) }
    }

    override fun initData(bundle: Bundle) {}

    override fun onDestroyView() {
        super.onDestroyView()
        onClose()
    }

    fun setBannerData(list: List<BannerBeen>) {
        // Replaces the current banners rather than appending to them.
        bannerList.clear()
        bannerList.addAll(list)
    }

    fun addBannerData(been: BannerBeen) {
        bannerList.add(been)
    }

    fun display(manager: FragmentManager, tag: String) = showDialog(manager, tag)
}
