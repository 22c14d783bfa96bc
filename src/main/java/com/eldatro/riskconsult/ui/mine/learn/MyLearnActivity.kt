/*
 * Hosts two learning-history tabs in a ViewPager. The title array and the fragment list are paired
 * by position, so their order must match. setupWithViewPager then builds the tabs from the pager's
 * adapter and keeps the selected tab and page in step.
 */
package com.eldatro.riskconsult.ui.mine.learn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import com.eldatro.riskconsult.ui.mine.learn.past.LearnPastFragment
import com.eldatro.riskconsult.ui.mine.learn.recent.LearnRecentFragment
import com.eldatro.riskconsult.ui.ultrasoun.PagerAdapter
import kotlinx.android.synthetic.main.ultrasound_qa_type.*

/**
 * 我的学习：最近学习 / 往期学习
 */
class MyLearnActivity : BaseCenterActivity() {
    override fun getLayoutId() = R.layout.ultrasound_qa_type

    override fun getTitleText() = "我的学习"

    override fun initViews(savedInstanceState: Bundle?) {
        mViewPager.adapter = PagerAdapter(supportFragmentManager, arrayOf("最近学习", "往期学习"), listOf(LearnRecentFragment.newInstance(), LearnPastFragment.newInstance()))
        mTabLayout.setupWithViewPager(mViewPager)
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, MyLearnActivity::class.java))
    }
}
