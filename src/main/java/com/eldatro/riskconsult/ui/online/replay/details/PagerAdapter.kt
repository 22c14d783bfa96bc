package com.eldatro.riskconsult.ui.online.replay.details

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.eldatro.riskconsult.ui.online.entity.LiveDetailsBeen

/** 直播间栏目页，标题取自 titleList */
class PagerAdapter(fm: FragmentManager, private val details: LiveDetailsBeen) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = details.titleList.size

    override fun getItem(position: Int): Fragment = Fragment()

    override fun getPageTitle(position: Int): CharSequence = details.titleList[position].title
}
