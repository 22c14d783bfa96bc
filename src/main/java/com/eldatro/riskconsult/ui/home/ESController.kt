/*
 * Drives a single notice image from a NoticeBeen. asShow sets the visibility of both esView and
 * ivES together. The image is loaded and a click listener attached whether or not they are shown.
 * A tap opens a web page for noticeType 0 or ESActivity for noticeType 1.
 */
package com.eldatro.riskconsult.ui.home

import android.content.Context
import com.eldatro.riskconsult.ext.loadImage
import android.view.View
import android.widget.ImageView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.entity.commont.NoticeBeen
import com.eldatro.riskconsult.ui.activity.MultipleWebActivity
import com.eldatro.riskconsult.ui.coronavirus.statistics.ESActivity

class ESController(private val mView: View) {

    private val mContext: Context by lazy { mView.context }

    fun setNotice(noticeBeen: NoticeBeen) {
        // Both views change together, so they are always either both visible or both gone.
        if (noticeBeen.asShow) {
            mView.findViewById<View>(R.id.esView).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.ivES).visibility = View.VISIBLE
        } else {
            mView.findViewById<View>(R.id.esView).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.ivES).visibility = View.GONE
        }
        // Load the notice image, leaving the two optional parameters at their defaults
        mView.findViewById<ImageView>(R.id.ivES).loadImage(noticeBeen.img)
        // Each call replaces the previous listener, so a tap always acts on the latest notice
        // passed in.
        mView.findViewById<ImageView>(R.id.ivES).setOnClickListener {
            // Any noticeType other than 0 or 1 makes the tap do nothing.
            when (noticeBeen.noticeType) {
                0 -> MultipleWebActivity.start(mContext, "", noticeBeen.linkurl)
                1 -> ESActivity.start(mContext)
            }
        }
    }
}
