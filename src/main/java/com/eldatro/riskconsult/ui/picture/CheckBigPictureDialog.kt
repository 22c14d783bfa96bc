package com.eldatro.riskconsult.ui.picture

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.entity.MultipleFileIm
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import com.eldatro.riskconsult.ext.loadImage

/**
 * 全屏看大图：左右滑动翻页，显示 "当前/总数"，点图片关闭
 */
class CheckBigPictureDialog : BaseCenterDialog() {
    private val pictures = ArrayList<MultipleFileIm>()
    private var position = 0

    override fun getLayout() = R.layout.dialog_big_picture

    override fun isFullScreen() = true

    override fun initData(bundle: Bundle) {}

    override fun initView(view: View) {
        val tvIndicator = view.findViewById<TextView>(R.id.tvIndicator)
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            this.layoutManager = layoutManager
            PagerSnapHelper().attachToRecyclerView(this)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    setOnClickListener { dismissThis(isResumed) }
                }) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = (holder.itemView as ImageView).loadImage(pictures[position].pathStr)

                override fun getItemCount() = pictures.size
            }
            scrollToPosition(position)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) position = layoutManager.findFirstVisibleItemPosition()
                    tvIndicator.text = "${position + 1}/${pictures.size}"
                }
            })
        }
        tvIndicator.text = "${position + 1}/${pictures.size}"
    }

    fun showPictures(manager: FragmentManager, list: List<MultipleFileIm>, position: Int) {
        pictures.clear()
        pictures.addAll(list)
        this.position = position
        showDialog(manager, CheckBigPictureDialog::class.java.simpleName)
    }
}
