/*
 * Builds three ApplyListFragment pages for statuses 0, 1 and 2, titled pending, agreed and
 * refused, and links the tab bar to the pager through PageAdapter.
 */
package com.eldatro.riskconsult.ui.consultation.home.expert

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.fragment.BaseFragment
import com.eldatro.riskconsult.ui.consultation.review.PageAdapter
import com.google.android.material.tabs.TabLayout

//专家首页：收到的会诊申请，按状态分页
class ExpertHomeFragment : BaseFragment() {
    companion object {
        fun newInstance() = ExpertHomeFragment()
    }

    override fun getLayoutId() = R.layout.consultation_fragment_pager

    override fun initView(view: View) {
        val pager = view.findViewById<ViewPager>(R.id.mViewPager)
        pager.adapter = PageAdapter(childFragmentManager, arrayOf("待处理", "已同意", "已拒绝"),
            listOf(ApplyListFragment.newInstance(0), ApplyListFragment.newInstance(1), ApplyListFragment.newInstance(2)))
        // A limit of 3 keeps every page alive once created, so switching tabs does not recreate
        // them.
        pager.offscreenPageLimit = 3
        view.findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(pager)
    }

    /**
     * This fragment loads nothing itself.
     */
    override fun lazyLoad() {}
}
