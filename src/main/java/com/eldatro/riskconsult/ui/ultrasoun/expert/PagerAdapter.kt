/*
 * Supplies a fragment pager with pages from fragmentList and tab titles from titleList, matched by
 * position. The page count comes only from fragmentList, so titleList needs at least as many
 * entries or getPageTitle fails with an index error.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PagerAdapter(manager: FragmentManager, private val titleList: MutableList<String>,
                   private val fragmentList: MutableList<Fragment>)
    : FragmentPagerAdapter(manager) {

    override fun getCount() = fragmentList.size

    override fun getItem(position: Int) = fragmentList[position]

    override fun getPageTitle(position: Int): CharSequence? = titleList[position]
}
