/*
 * Builds one ListFragment page per tab entry, so titleList sets both the number of pages and their
 * titles in order. Each page gets its own tab's id and dataType, while expertId, asMaster and
 * collegeId are shared by every page.
 */
package com.eldatro.riskconsult.ui.college.collegedetails

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.eldatro.riskconsult.ui.college.collegedetails.list.ListFragment
import com.eldatro.riskconsult.ui.college.entity.CollegeInfoBeen

class CollegeDetailsPageAdapter(manager: FragmentManager,
                                val titleList:List<CollegeInfoBeen.CollegeTabBeen>,
                                val expertId: String,
                                val asMaster: Boolean,
                                val collegeId: String
):FragmentPagerAdapter(manager){
    override fun getCount(): Int {
        return titleList.size
    }

    override fun getItem(position: Int): Fragment {
        // FragmentPagerAdapter calls this only when the manager does not already hold that page's
        // fragment, so a new instance is built per call. position must be below titleList.size.
        return ListFragment.newInstance(titleList[position].id,titleList[position].dataType,expertId,asMaster,collegeId)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleList[position].pagerTitle
    }
}
