/*
 * Hosts three list tabs in a pager. Each tab is a DepartmentApplyListFragment built with its own
 * status code, and the tab strip is linked to the pager so the titles come from tabTitles through
 * PageAdapter.
 */
package com.eldatro.riskconsult.ui.consultation.department

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import com.eldatro.riskconsult.ui.consultation.review.PageAdapter
import kotlinx.android.synthetic.main.activity_consultation_aepartmentapply.*

//科室申请
class DepartmentApplyActivity : BaseCenterActivity() {

    companion object{
        fun start(context: Context){
            context.startActivity(Intent(context.applicationContext,
                DepartmentApplyActivity::class.java))
        }
    }

    private val tabTitles = arrayOf("待处理","已完成","已拒绝")

    // The order must match tabTitles: tab 0 queries status 0, tab 1 queries status 3 and tab 2
    // queries status 2.
    private val fragmentList by lazy {
        listOf<Fragment>(DepartmentApplyListFragment.newInstance(0),
                DepartmentApplyListFragment.newInstance(3),
                DepartmentApplyListFragment.newInstance(2))
    }

    private val pageAdapter by lazy { PageAdapter(supportFragmentManager,tabTitles,fragmentList) }

    override fun getLayoutId() = R.layout.activity_consultation_aepartmentapply

    override fun initViews(savedInstanceState: Bundle?) {
        mViewPager.adapter = pageAdapter
        // With only three pages, a limit of 3 keeps every fragment alive, so off-screen tabs keep
        // their loaded lists.
        mViewPager.offscreenPageLimit = 3
        mTabLayout.setupWithViewPager(mViewPager)
    }

    override fun getTitleText() = "科室申请"
}
