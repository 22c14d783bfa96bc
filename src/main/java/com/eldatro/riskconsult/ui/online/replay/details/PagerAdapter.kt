/*
 * Supplies the live room's pager pages: one page per entry in titleList, with that entry's title
 * as the tab text.
 */
package com.eldatro.riskconsult.ui.online.replay.details

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.eldatro.riskconsult.ui.online.entity.LiveDetailsBeen
import com.eldatro.riskconsult.ui.online.interactive.LiveInteractiveFragment

/** 直播间栏目页，标题取自 titleList */
class PagerAdapter(fm: FragmentManager, private val details: LiveDetailsBeen) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * With fewer than two titles, position 1 is never requested and the interactive page is never
     * built; every other position gets a blank Fragment.
     */
    override fun getCount(): Int = details.titleList.size

    /** 第 2 页是互动区（直播开始时切到这一页） */
    override fun getItem(position: Int): Fragment = if (position == 1) LiveInteractiveFragment.newInstance(details) else Fragment()

    override fun getPageTitle(position: Int): CharSequence = details.titleList[position].title
}
