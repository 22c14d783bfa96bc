/*
 * Opens a college's details and waits for its six pages. It then finds the list fragment whose
 * dataType argument is "6" and checks the title of that list's first row. Tapping the row must
 * start DynamicDetailsActivity with talkId t1.
 */
package com.eldatro.riskconsult.college

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.activity.DynamicDetailsActivity
import com.eldatro.riskconsult.ui.college.collegedetails.CollegeDetailsActivity
import com.eldatro.riskconsult.ui.college.collegedetails.list.ListFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TalkPostTest {
    @Test
    fun aTalkPostOfTheCollegeOpensItsDetails() {
        TestBackend.server; TestBackend.login()
        val intent = Intent(RuntimeEnvironment.getApplication(), CollegeDetailsActivity::class.java).putExtra("collegeId", "c1")
        val a = Robolectric.buildActivity(CollegeDetailsActivity::class.java, intent).setup().get()
        val pager = a.findViewById<ViewPager>(R.id.mViewPager)
        TestBackend.waitFor { (pager.adapter?.count ?: 0) == 6 }
        // Shows the third page so its fragment gets created. The lookup below matches fragments by
        // argument, not by position.
        pager.currentItem = 2
        // A lambda, run again on each wait, because the fragment and its first row appear only
        // after loading.
        val post = { a.supportFragmentManager.fragments.filterIsInstance<ListFragment>().firstOrNull { it.arguments?.getString("dataType") == "6" }
            ?.view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.getChildAt(0) }
        TestBackend.waitFor { post() != null }
        assertEquals("今日门诊：乳腺超声病例分享", post()!!.findViewById<TextView>(R.id.tvTitle).text.toString())
        post()!!.performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(DynamicDetailsActivity::class.java.name, started.component!!.className)
        assertEquals("t1", started.getStringExtra("talkId"))
    }
}
