/*
 * Shows the announcement strip only when there are announcements, and writes all their titles into
 * one text view with one title per line.
 */
package com.eldatro.riskconsult.ui.consultation.home

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationBannerBeen

//会诊公告
class BannerController(private val relativeBanner: RelativeLayout) {
    fun bindBanners(list: List<ConsultationBannerBeen>, isExpert: Boolean) {
        relativeBanner.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        // Titles A and B give the text A, a line break, then B.
        relativeBanner.findViewById<TextView>(R.id.tvBanner).text = list.joinToString("\n") { it.title }
    }
}
