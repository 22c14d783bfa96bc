/*
 * Creates one TVTwoFragment per title and passes it the page index, so the page count and tab
 * labels come from titleArray.
 */
package com.eldatro.riskconsult.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.eldatro.riskconsult.ui.video.tvmultiple.TVTwoFragment

class TVPageAdapter(fm: FragmentManager, private val titleArray: Array<String>) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = titleArray.size
    override fun getItem(position: Int): Fragment = TVTwoFragment.newInstance(position)
    override fun getPageTitle(position: Int): CharSequence? = titleArray[position]
}
