package com.eldatro.riskconsult.ui.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.dialog.CheckBigPictureDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExpertQAActivityTest {
    @Test
    fun anExpertsQuestionsListAndItsPicturesOpenInThePager() {
        TestBackend.server; TestBackend.login()
        val app = RuntimeEnvironment.getApplication()
        val a = Robolectric.buildActivity(ExpertQAActivity::class.java, Intent(app, ExpertQAActivity::class.java).putExtra("userId", "2")).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { rv.adapter!!.itemCount > 0 && rv.getChildAt(0) != null }
        assertEquals("甲状腺结节 TI-RADS 4a 如何随访？", rv.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
        rv.getChildAt(0).findViewById<TextView>(R.id.tvPicture).performClick()
        TestBackend.waitFor { a.supportFragmentManager.fragments.any { it is CheckBigPictureDialog && it.view != null } }
        val pager = a.supportFragmentManager.fragments.filterIsInstance<CheckBigPictureDialog>().first()
        assertEquals("1/1", pager.requireView().findViewById<TextView>(R.id.tvIndicator).text.toString())
    }

    @Test
    fun loadMoreShowsRows21To25AndRefreshShowsPageOneAlone() {
        TestBackend.server; TestBackend.login()
        val questions = TestBackend.server.collection("questions")
        (2..25).forEach { n -> questions.add(questions[0].deepCopy().apply { addProperty("id", "more$n"); addProperty("title", "问题 $n") }) }
        try {
            val app = RuntimeEnvironment.getApplication()
            val a = Robolectric.buildActivity(ExpertQAActivity::class.java, Intent(app, ExpertQAActivity::class.java).putExtra("userId", "2")).setup().get()
            val rv = a.findViewById<RecyclerView>(R.id.mRecyclerView)
            TestBackend.waitFor { rv.adapter!!.itemCount == 20 }
            a.smartRefreshLayout!!.autoLoadMore()
            TestBackend.waitFor { rv.adapter!!.itemCount == 25 }
            rv.scrollToPosition(24)
            TestBackend.waitFor { rv.findViewHolderForAdapterPosition(24) != null }
            assertEquals("问题 25", rv.findViewHolderForAdapterPosition(24)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.toString())
            a.smartRefreshLayout!!.autoRefresh()
            TestBackend.waitFor { !a.smartRefreshLayout!!.isRefreshing }
            assertEquals(20, rv.adapter!!.itemCount)
        } finally {
            questions.removeAll { it.get("id").asString.startsWith("more") }
        }
    }
}
