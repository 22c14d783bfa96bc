/*
 * Shows a horizontal bar of video categories above two paged lists, labelled 最新 and 最热. Categories
 * are requested from the presenter when the screen starts and on retry. showMultipleTypes refills
 * the list the label adapter was built with and then tells the adapter to redraw. Tapping a label
 * broadcasts its id on RxBus rather than calling the pages directly.
 */
package com.eldatro.riskconsult.ui.video.tv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratetix.lib_common.utils.RxBus
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.TVLableAdapter
import com.eldatro.riskconsult.adapter.TVPageAdapter
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen
import kotlinx.android.synthetic.main.activity_tv.*

/**
 * 超声电视：分类标签 + 最新/最热两页视频列表，选中的分类经 MsgEvent 16752902 交给各页
 */
class TVActivity : BaseMVPActivity<TVPresenterImpl>(), TVContract.View {
    private val mPresenter by lazy { TVPresenterImpl(this) }
    // The same list object is given to TVLableAdapter, so showMultipleTypes edits it in place and
    // then notifies the adapter.
    private val typeList by lazy { mutableListOf<MultipleTypeBeen>() }

    override fun getPresenter() = mPresenter

    override fun getLayoutId(): Int = R.layout.activity_tv

    override fun getTitleText(): CharSequence? = "超声电视"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mViewPager.adapter = TVPageAdapter(supportFragmentManager, arrayOf("最新", "最热"))
        mTabLayout.setupWithViewPager(mViewPager)
        rcvLable.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rcvLable.adapter = TVLableAdapter(this, typeList) {
            RxBus.getInstance().post(MsgEvent(16752902).apply { put("id", it.id) })
        }
    }

    override fun initData(savedInstanceState: Bundle?) = getPresenter().loadMultipleTypes()

    override fun showMultipleTypes(multipleTypes: List<MultipleTypeBeen>) {
        typeList.clear()
        // On every refresh a 全部 entry, selected by default, is put ahead of the server categories.
        typeList.add(MultipleTypeBeen().apply { name = "全部"; isSelect = true })
        typeList.addAll(multipleTypes)
        rcvLable.adapter?.notifyDataSetChanged()
    }

    override fun onRetryClick() = getPresenter().loadMultipleTypes()

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, TVActivity::class.java))
    }
}
