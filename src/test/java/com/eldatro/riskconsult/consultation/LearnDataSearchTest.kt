/*
 * Walks an expert through adding learning material to a consultation. The details screen starts
 * SearchActivity for a result, and a found guide is opened as an article and then added. The
 * details list must then show it. The test also checks three more things: the added mark holds on
 * a new search screen, another guide stays addable, and the medical tab lists only the latest
 * keyword's results, even when both searches happen before the tab is shown.
 */
package com.eldatro.riskconsult.consultation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.activity.RichTextActivity
import com.eldatro.riskconsult.ui.consultation.details.DetailsActivity
import com.eldatro.riskconsult.ui.consultation.search.SearchActivity
import com.eldatro.riskconsult.ui.consultation.search.more.SearchMoreFragment
import com.eldatro.riskconsult.ui.fragment.search.entity.DataSearchBeen
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LearnDataSearchTest {
    @Test
    fun expertFindsLearningDataOpensItAndAddsItToTheConsultation() {
        val server = TestBackend.server
        // Seeds consultation d1, applied for by userId 1 with fixed start and end times; the
        // details screen loads it by id.
        server.collection("diagApplies").add(JsonObject().apply {
            addProperty("id", "d1"); addProperty("title", "d1"); addProperty("userId", "1"); addProperty("status", 1); addProperty("diagStatus", 1); addProperty("applyName", "张医生")
            addProperty("applyStartTime", 1600000000000); addProperty("applyEndTime", 1600086400000)
        })
        TestBackend.setPaid("13800000002")
        TestBackend.login("13800000002", "654321")
        // After login, the diagPowers record of userId 2 becomes an expert record. The next wait
        // checks that the add-data button then shows.
        server.collection("diagPowers").first { it.get("userId").asString == "2" }.addProperty("asDiagExpert", true)
        val details = Robolectric.buildActivity(DetailsActivity::class.java, Intent().putExtra("id", "d1")).setup().get()
        TestBackend.waitFor { details.findViewById<View>(R.id.tvAddData).visibility == View.VISIBLE }
        details.findViewById<View>(R.id.tvAddData).performClick()
        // Taken as a started-for-result activity, so the same intent can be fed back through
        // receiveResult later.
        val started = shadowOf(details).nextStartedActivityForResult
        val search = Robolectric.buildActivity(SearchActivity::class.java, started.intent).setup().get()
        search.findViewById<EditText>(R.id.edtSearch).setText("甲状腺")
        search.findViewById<View>(R.id.tvSearch).performClick()
        // First row of the first SearchMoreFragment's list, looked up again on each call because
        // rows are rebound after every search.
        val guides = { search.supportFragmentManager.fragments.filterIsInstance<SearchMoreFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.getChildAt(0) }
        TestBackend.waitFor { guides() != null }
        assertEquals("甲状腺结节超声诊断指南", guides()!!.findViewById<TextView>(R.id.tvTitle).text.toString())
        guides()!!.performClick()
        val article = shadowOf(search).nextStartedActivity
        assertEquals(RichTextActivity::class.java.name, article.component!!.className)
        assertEquals("101", article.getStringExtra("id"))

        // Tapping add sends the article to the backend. The row's label then turns to 已添加, the
        // search screen sets RESULT_OK, and the newest diagArticles record points at article 101.
        guides()!!.findViewById<View>(R.id.tvAdd).performClick()
        TestBackend.waitFor { guides()!!.findViewById<TextView>(R.id.tvAdd).text == "已添加" }
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        assertEquals("101", server.collection("diagArticles").last().get("articleId").asString)
        // 会诊详情列出所加资料本身
        shadowOf(details).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        val rows = details.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Without a measure and layout pass no view holders are bound here, so each try lays the
        // list out at 1080 by 4000 before asking for row 0.
        val title = { rows.measure(0, 0); rows.layout(0, 0, 1080, 4000); rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvTitle)?.text?.toString() }
        TestBackend.waitFor { title() != null }
        assertEquals("甲状腺结节超声诊断指南", title())
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        // The time column is checked against today's ISO date, so the added record must carry the
        // day it was added.
        assertEquals(listOf("指南", "3人阅读", java.time.LocalDate.now().toString()), listOf(R.id.tvLabel, R.id.tvRead, R.id.tvTime).map { row.findViewById<TextView>(it).text.toString() })
        row.performClick()
        opens(details)
        // 再次进入搜索，已加入本会诊的资料显示已添加
        val again = Robolectric.buildActivity(SearchActivity::class.java, started.intent).setup().get()
        again.findViewById<EditText>(R.id.edtSearch).setText("甲状腺")
        again.findViewById<View>(R.id.tvSearch).performClick()
        val first = { again.supportFragmentManager.fragments.filterIsInstance<SearchMoreFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.getChildAt(0)?.findViewById<TextView>(R.id.tvAdd) }
        TestBackend.waitFor { first()?.text == "已添加" }

        // Back on the first screen, a different guide is in first place and must offer 添加 and stay
        // enabled.
        search.findViewById<EditText>(R.id.edtSearch).setText("指南")
        search.findViewById<View>(R.id.tvSearch).performClick()
        TestBackend.waitFor { guides()!!.findViewById<TextView>(R.id.tvTitle).text.toString() == "产前超声检查指南" }
        assertEquals("添加", guides()!!.findViewById<TextView>(R.id.tvAdd).text.toString())
        assertTrue(guides()!!.findViewById<View>(R.id.tvAdd).isEnabled)

        // 医例按关键字搜
        search.findViewById<EditText>(R.id.edtSearch).setText("甲状腺")
        search.findViewById<View>(R.id.tvSearch).performClick()
        // The second SearchMoreFragment holds medical cases. It is laid out on each try for the
        // same reason as the details list.
        val medical = { search.supportFragmentManager.fragments.filterIsInstance<SearchMoreFragment>()[1].requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            .let { it.measure(0, 0); it.layout(0, 0, 1080, 4000); it.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvTitle)?.text?.toString() } }
        TestBackend.waitFor { medical() == "甲状腺乳头状癌一例" }
        search.findViewById<EditText>(R.id.edtSearch).setText("胎盘")
        search.findViewById<View>(R.id.tvSearch).performClick()
        TestBackend.waitFor { medical() == "胎盘植入一例" }
        search.supportFragmentManager.fragments.filterIsInstance<SearchMoreFragment>()[1].requireView().findViewById<RecyclerView>(R.id.mRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("<p>胎盘植入一例正文</p>", opens(search))

        // 先后搜两个关键字后才打开的医例页：只列后一个关键字的结果，从第 1 页起
        server.collection("medicals").addAll((1..25).map { i -> JsonObject().apply { addProperty("atcType", 2); addProperty("id", "page$i"); addProperty("title", "分页医例$i"); addProperty("resType", 2) } })
        val fresh = Robolectric.buildActivity(SearchActivity::class.java, started.intent).setup().get()
        // Idling after each click lets each search start before the next keyword replaces it.
        listOf("分页医例", "胎盘").forEach { fresh.findViewById<EditText>(R.id.edtSearch).setText(it); fresh.findViewById<View>(R.id.tvSearch).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        val tab = fresh.supportFragmentManager.fragments.filterIsInstance<SearchMoreFragment>()[1]
        TestBackend.waitFor { tab.dataList.isNotEmpty() }
        // The tab is shown only after both searches. The repeated idle and sleep then give any
        // load it starts about a second to finish.
        fresh.findViewById<ViewPager>(R.id.mViewPager).currentItem = 1
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(listOf("胎盘植入一例"), tab.dataList.map { (it as DataSearchBeen).title })
        // Removes the added cases so the store holds only its seed cases afterwards.
        server.collection("medicals").removeIf { it.get("id").asString.startsWith("page") }
    }

    /** 打开的文章页读到了该文章（而非"记录不存在"），答其正文 */
    private fun opens(from: Activity): String? {
        // Builds the article screen from the intent the given activity started, consuming that
        // intent.
        val web = Robolectric.buildActivity(RichTextActivity::class.java, shadowOf(from).nextStartedActivity).setup().get().findViewById<WebView>(R.id.mWebView)
        // Null until the screen hands its body to the WebView, which happens after the backend
        // answers.
        TestBackend.waitFor { shadowOf(web).lastLoadDataWithBaseURL != null }
        return shadowOf(web).lastLoadDataWithBaseURL.data
    }
}
