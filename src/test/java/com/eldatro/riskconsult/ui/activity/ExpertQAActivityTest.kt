/*
 * Robolectric tests open the question list of the expert with userId 2 and check its rows, the
 * picture pager a row opens, and paging by load-more and refresh. The first test adds a second
 * image to the first seeded question and drags the pager slowly from one page to the next. The
 * second adds 24 copies of that question and removes them in a finally block, so the collection is
 * back to its seeded rows whatever the outcome.
 */
package com.eldatro.riskconsult.ui.activity

import android.content.Intent
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.dratetix.lib_common.utils.SharedPreferencesHelper
import com.eldatro.riskconsult.ui.dialog.CheckBigPictureDialog
import com.google.gson.JsonObject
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
        // Adds a second entry to the first question's imageList, giving the pager two pages and
        // the indicator 1/2.
        TestBackend.server.collection("questions")[0].getAsJsonArray("imageList").add(JsonObject().apply { addProperty("pathStr", "file:///android_asset/none.png") })
        val app = RuntimeEnvironment.getApplication()
        val a = Robolectric.buildActivity(ExpertQAActivity::class.java, Intent(app, ExpertQAActivity::class.java).putExtra("userId", "2")).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.mRecyclerView)
        // getChildAt(0) is non-null only once the list has laid out a row.
        TestBackend.waitFor { rv.adapter!!.itemCount > 0 && rv.getChildAt(0) != null }
        assertEquals("甲状腺结节 TI-RADS 4a 如何随访？", rv.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
        rv.getChildAt(0).findViewById<TextView>(R.id.tvPicture).performClick()
        TestBackend.waitFor { a.supportFragmentManager.fragments.any { it is CheckBigPictureDialog && it.view != null } }
        val pager = a.supportFragmentManager.fragments.filterIsInstance<CheckBigPictureDialog>().first()
        val indicator = pager.requireView().findViewById<TextView>(R.id.tvIndicator)
        assertEquals("1/2", indicator.text.toString())
        // 慢慢拖过半张再松手（不是甩动）：停在第二张，指示也到第二张
        val pictures = pager.requireView().findViewById<RecyclerView>(R.id.mRcvPicture)
        TestBackend.waitFor { pictures.width > 0 && pictures.childCount > 0 }
        // Eight events one second apart: DOWN at 0.9 of the width, MOVEs stepping left by 0.1 of
        // the width to 0.3 at i = 6, and UP at i = 7 still at 0.3. That is a 0.6-width drag that
        // ends with no speed, so the snap is decided by distance and not by a fling.
        val w = pictures.width.toFloat()
        (0..7).forEach { i -> pictures.dispatchTouchEvent(MotionEvent.obtain(0, i * 1000L, if (i == 0) MotionEvent.ACTION_DOWN else if (i == 7) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * minOf(i, 6)), 10f, 0)) }
        TestBackend.waitFor { indicator.text.toString() == "2/2" }
    }

    @Test
    fun loadMoreShowsRows21To25AndRefreshShowsPageOneAlone() {
        TestBackend.server; TestBackend.login()
        // The copies get ids more2 to more25; with the original that makes 25 rows, so page one
        // holds 20 and load-more adds the last 5.
        val questions = TestBackend.server.collection("questions")
        (2..25).forEach { n -> questions.add(questions[0].deepCopy().apply { addProperty("id", "more$n"); addProperty("title", "问题 $n") }) }
        try {
            val app = RuntimeEnvironment.getApplication()
            val a = Robolectric.buildActivity(ExpertQAActivity::class.java, Intent(app, ExpertQAActivity::class.java).putExtra("userId", "2")).setup().get()
            val rv = a.findViewById<RecyclerView>(R.id.mRecyclerView)
            TestBackend.waitFor { rv.adapter!!.itemCount == 20 }
            a.smartRefreshLayout!!.autoLoadMore()
            TestBackend.waitFor { rv.adapter!!.itemCount == 25 }
            // A holder for position 24 exists only after the list has scrolled to it.
            rv.scrollToPosition(24)
            TestBackend.waitFor { rv.findViewHolderForAdapterPosition(24) != null }
            assertEquals("问题 25", rv.findViewHolderForAdapterPosition(24)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.toString())
            // Refresh replaces the list with page one: 20 rows again, not 25 plus more.
            a.smartRefreshLayout!!.autoRefresh()
            TestBackend.waitFor { !a.smartRefreshLayout!!.isRefreshing }
            assertEquals(20, rv.adapter!!.itemCount)
            // 退出登录后下拉刷新：被拒（401）的答复也结束刷新
            SharedPreferencesHelper.clearToken()
            a.smartRefreshLayout!!.autoRefresh()
            TestBackend.waitFor { !a.smartRefreshLayout!!.isRefreshing }
        } finally {
            // Runs even when an assertion fails, so the copies never outlive this test.
            questions.removeAll { it.get("id").asString.startsWith("more") }
        }
    }
}
