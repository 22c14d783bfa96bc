/*
 * Shows two exam list tabs, and each page is an ExamListFragment built with the stage at the same
 * index. titles and stages are parallel arrays. The page count comes from stages, so a new stage
 * needs a title at the same position. The tab labels come from getPageTitle once
 * setupWithViewPager links the tabs to the pager.
 */
package com.eldatro.riskconsult.ui.score.exam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import com.eldatro.riskconsult.ui.score.exam.list.ExamListFragment
import kotlinx.android.synthetic.main.activity_my_exam.*

/**
 * 我的考试：近期考试与往期考试两页
 */
class MyExamActivity : BaseCenterActivity() {
    private val titles = arrayOf("近期考试", "往期考试")
    private val stages = intArrayOf(1, 3)

    override fun getLayoutId(): Int = R.layout.activity_my_exam

    override fun getTitleText(): CharSequence? = "我的考试"

    override fun initViews(savedInstanceState: Bundle?) {
        mViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = stages.size
            override fun getItem(position: Int): Fragment = ExamListFragment.newInstance(stages[position])
            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        mTabLayout.setupWithViewPager(mViewPager)
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, MyExamActivity::class.java))
    }
}
