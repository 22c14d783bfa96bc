/*
 * Gives a ViewPager fragments and titles matched by index. The count follows fragmentList, so
 * titleArray needs an entry for every fragment, or getPageTitle indexes past its end.
 */
package com.eldatro.riskconsult.ui.ultrasoun

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PagerAdapter constructor(
    fm: FragmentManager,
    private val titleArray: Array<String>,
    private val fragmentList: List<Fragment>
) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int = fragmentList.size

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getPageTitle(position: Int): CharSequence? = titleArray[position]
}
