package com.eldatro.riskconsult.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.dratetix.lib_common.utils.SharedPreferencesHelper
import com.eldatro.riskconsult.ui.activity.DataUpdateActivity
import com.eldatro.riskconsult.ui.activity.RichTextActivity
import com.eldatro.riskconsult.ui.mine.collection.MyCollectionActivity
import com.eldatro.riskconsult.ui.mine.followandfans.MineFollowActivity
import com.eldatro.riskconsult.ui.mine.learn.MyLearnActivity
import com.eldatro.riskconsult.ui.mine.learn.recent.LearnRecentFragment
import com.eldatro.riskconsult.ui.mine.qa.MyQActivity
import com.eldatro.riskconsult.ui.online.live.LivePlayActivity
import com.eldatro.riskconsult.ui.qa.shunt.CommentActivity
import com.eldatro.riskconsult.ui.ultrasoun.mine.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineTabTest {

    @Before
    fun setUp() {
        TestBackend.login()
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun firstRow(activity: android.app.Activity): View {
        val rv = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { (rv.adapter?.itemCount ?: 0) > 0 }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.getChildAt(0)
    }

    /** “我的”页显示本人资料，每一行打开它的页面 */
    @Test
    fun mineTabShowsTheUserAndOpensEachRow() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment.newInstance()).commitNow()
        val root = host.findViewById<View>(android.R.id.content)
        TestBackend.waitFor { text(root, R.id.tvName) == "张医生" }
        assertEquals("账号：13800000001", text(root, R.id.tvAccount))
        assertEquals("邀请码：YS0001", text(root, R.id.tvInviteCode))
        assertEquals(listOf("1", "2", "0"), listOf(R.id.tvFocus, R.id.tvFans, R.id.tvPraise).map { text(root, it) })
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.msgHintView).visibility)
        val rows = mapOf(R.id.ivHead to "ExpertHomeActivity", R.id.tvName to "PersonalDataActivity", R.id.tvFocus to "MineFollowActivity9998",
            R.id.tvFans to "MineFollowActivity9999", R.id.tvInviteCode to "MineFollowActivity9997", R.id.tvLearn to "MyLearnActivity",
            R.id.tvScore to "ScoreActivity", R.id.tvCollect to "MyCollectionActivity", R.id.rlMsg to "MyMsgActivity",
            R.id.linearDownload to "DownloadActivity", R.id.linearAbout to "AboutActivity", R.id.linearSetting to "SystemSttingActivity")
        rows.forEach { (id, page) ->
            root.findViewById<View>(id).performClick()
            val next: Intent = shadowOf(host).nextStartedActivity
            assertEquals(page, next.component!!.shortClassName.substringAfterLast('.') + (if (next.hasExtra("type")) next.getIntExtra("type", 0) else ""))
        }
        root.findViewById<View>(R.id.tvPraise).performClick()
        root.findViewById<View>(R.id.linearCustomer).performClick()
        val mine = host.supportFragmentManager.fragments[0]
        mine.childFragmentManager.executePendingTransactions()
        assertEquals(listOf("PraiseDialog", "CostumerDialog"), mine.childFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().map { it.javaClass.simpleName })
    }

    @Test
    fun followListShowsWhomTheUserFollows() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MineFollowActivity::class.java).putExtra("type", 9998)
        val row = firstRow(Robolectric.buildActivity(MineFollowActivity::class.java, intent).setup().get())
        assertEquals("李医生", text(row, R.id.tvName))
        val fans = firstRow(Robolectric.buildActivity(MineFollowActivity::class.java, Intent(intent).putExtra("type", 9999)).setup().get())
        assertEquals("李医生" to "互相关注", text(fans, R.id.tvName) to text(fans, R.id.tvStatus))
    }

    @Test
    fun collectionsShowACollectedArticleAndOpenIt() {
        val activity = Robolectric.buildActivity(MyCollectionActivity::class.java).setup().get()
        val row = firstRow(activity)
        assertEquals("产前超声检查指南", text(row, R.id.tvTitle))
        row.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RichTextActivity::class.java.name to "guide1", next.component!!.className to next.getStringExtra("id"))
        assertEquals(0, next.getIntExtra("type", -1))   // 0：指南
        // 收藏一条参考值，我的收藏里列出并按参考值打开
        val normal = Robolectric.buildActivity(RichTextActivity::class.java, Intent(activity, RichTextActivity::class.java).putExtra("id", "normal1").putExtra("type", 7)).setup().get()
        TestBackend.waitFor { normal.titleView?.text == "孕囊平均内径" }
        normal.findViewById<View>(R.id.tvCollect).performClick()
        TestBackend.waitFor { text(normal.window.decorView, R.id.tvCollect) == "已收藏" }
        val again = Robolectric.buildActivity(MyCollectionActivity::class.java).setup().get()
        firstRow(again)
        val second = again.findViewById<RecyclerView>(R.id.mRecyclerView).getChildAt(1)
        assertEquals("孕囊平均内径", text(second, R.id.tvTitle))
        second.performClick()
        val opened = shadowOf(again).nextStartedActivity
        assertEquals("normal1" to 7, opened.getStringExtra("id") to opened.getIntExtra("type", -1))
        // 问答：浏览数取自问题，回答数按已存的回答计
        again.findViewById<com.google.android.material.tabs.TabLayout>(R.id.mTabLayout).getTabAt(2)!!.select()
        val qa = firstRow(again)
        val read = TestBackend.server.collection("questions").first { it["id"].asString == "q1" }["readNum"].asString
        assertEquals("${read}人浏览" to "1人回答", text(qa, R.id.tvBrowseNum) to text(qa, R.id.tvAnswerNum))
        // 退出登录后下拉刷新：被拒（401）的答复也结束刷新
        SharedPreferencesHelper.clearToken()
        assertTrue(again.smartRefreshLayout!!.autoRefresh())
        TestBackend.waitFor { !again.smartRefreshLayout!!.isRefreshing }
    }

    /** 药品说明书：在它的页面收藏，从我的收藏打开仍见说明书正文（到期账号亦然） */
    @Test
    fun collectedDrugLabelOpensWithItsText() {
        TestBackend.login("13800000002", "654321")
        val label = Robolectric.buildActivity(RichTextActivity::class.java, Intent(RuntimeEnvironment.getApplication(), RichTextActivity::class.java)
            .putExtra("id", "fda1").putExtra("type", 6).putExtra("paragraphType", 0)).setup().get()
        TestBackend.waitFor { label.titleView?.text == "叶酸" }
        label.findViewById<View>(R.id.tvCollect).performClick()
        TestBackend.waitFor { text(label.window.decorView, R.id.tvCollect) == "已收藏" }
        val mine = Robolectric.buildActivity(MyCollectionActivity::class.java).setup().get()
        val row = firstRow(mine)
        assertEquals("叶酸", text(row, R.id.tvTitle))
        row.performClick()
        val opened = Robolectric.buildActivity(RichTextActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        TestBackend.waitFor { opened.titleView?.text == "叶酸" }
        assertEquals("<p>叶酸说明书</p>", shadowOf(opened.findViewById<android.webkit.WebView>(R.id.mWebView)).lastLoadDataWithBaseURL.data)
    }

    /** 资料更新：标签与打开的详情页用同一套编号（0 指南） */
    @Test
    fun dataUpdateRowIsLabelledAndOpensItsGuide() {
        val activity = Robolectric.buildActivity(DataUpdateActivity::class.java).setup().get()
        val row = firstRow(activity)
        assertEquals("指南", text(row, R.id.lableTv))
        row.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("101" to 0, next.getStringExtra("id") to next.getIntExtra("type", -1))
    }

    @Test
    fun myLearningListsAndOpensALive() {
        // 学习记录多于 10 条时一页（调用方不带 size）全部列出
        repeat(10) { TestBackend.server.collection("studyLives").add(com.google.gson.JsonObject().apply {
            addProperty("userId", "1"); addProperty("type", 1); addProperty("id", "20$it"); addProperty("title", "直播 $it"); addProperty("liveStatus", 0) }) }
        val activity = Robolectric.buildActivity(MyLearnActivity::class.java).setup().get()
        val row = firstRow(activity)
        assertEquals("甲状腺超声直播", text(row, R.id.tvTitle))
        TestBackend.waitFor { activity.findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount == 11 }
        row.performClick()
        assertEquals(LivePlayActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // 退出登录后下拉刷新：被拒（401）的答复也结束刷新
        SharedPreferencesHelper.clearToken()
        val layout = activity.supportFragmentManager.fragments.filterIsInstance<LearnRecentFragment>().first().smartRefreshLayout!!
        layout.autoRefresh()
        TestBackend.waitFor { !layout.isRefreshing }
    }

    @Test
    fun myQuestionsListAndOpenTheQuestion() {
        val activity = Robolectric.buildActivity(MyQActivity::class.java).setup().get()
        firstRow(activity).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CommentActivity::class.java.name, next.component!!.className)
    }
}
