/*
 * Pager adapter over fixed lists. The page count comes from fragments, and titles are read at the
 * same index, so titles needs at least as many entries.
 */
package com.eldatro.riskconsult.ui.consultation.review

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PageAdapter(fm: FragmentManager, private val titles: Array<String>, private val fragments: List<Fragment>) :
    FragmentPagerAdapter(fm) {
    override fun getCount() = fragments.size
    override fun getItem(position: Int) = fragments[position]
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
