/*
 * Tests of the online-learning tab and the screens it leads to: OnlineFragment hosted in a bare
 * AppCompatActivity, the live list, the replay list, releasing a live, the exam card on the
 * education screen and the quality-control entry. The @Before step logs in, grants the livePower
 * power and deletes user 1's enrolments, so each test starts unenrolled. Tests prepare cases by
 * editing backend collections directly and remove what they added; activities that would be
 * launched are checked through Robolectric's recorded intents instead of being started.
 */
package com.eldatro.riskconsult.ui.online

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.dialog.hint.HintDialog
import com.eldatro.riskconsult.ui.mine.learn.MyLearnActivity
import com.eldatro.riskconsult.ui.online.education.EducationActivity
import com.eldatro.riskconsult.ui.online.home.OnlineFragment
import com.eldatro.riskconsult.ui.online.live.LivePlayActivity
import com.eldatro.riskconsult.ui.online.livelist.LiveListActivity
import com.eldatro.riskconsult.ui.online.release.ReleaseActivity
import com.eldatro.riskconsult.ui.online.replay.activity.LiveReplayActivity
import com.eldatro.riskconsult.ui.online.replay.details.ReplayPlayActivity
import com.eldatro.riskconsult.ui.score.exam.examquestion.ExamQuestionActivity
import com.eldatro.riskconsult.ui.ultrasoun.home.AIHomeActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OnlineTabTest {
    @Before
    fun login() {
        TestBackend.login()
        TestBackend.setPower("livePower")
        TestBackend.server.collection("liveEnrol").removeIf { it.get("userId").asString == "1" }
    }

    /**
     * Robolectric does no layout pass on its own, so the list is measured and laid out into a
     * 1080x4000 area to bind view holders; a row outside that area has no holder and the !!
     * throws.
     */
    private fun RecyclerView.row(i: Int): View {
        measure(0, 0); layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** 点开最近弹出的选择器上写着 [text] 的按钮 */
    private fun clickInLatestDialog(text: String) {
        // Depth-first search of the view tree that returns the first TextView whose text equals
        // text, or null when none matches.
        fun find(v: View): View? = if (v is TextView && v.text == text) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Searches the window of the most recently shown dialog; if no button has that text, the
        // !! throws.
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
    }

    @Test
    fun sectionsShowAndALiveIsEnrolledFromItsCard() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = OnlineFragment.newInstance()
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        // Waits for seven rows and a reminder count of "0"; the count starts at zero because
        // @Before removed user 1's enrolments.
        TestBackend.waitFor { list.adapter!!.itemCount == 7 && host.findViewById<TextView>(R.id.tvRemindLive).text == "0" }
        TestBackend.waitFor { host.findViewById<View>(R.id.ivRelease).visibility == View.VISIBLE }
        assertEquals("甲状腺超声直播", list.row(1).findViewById<TextView>(R.id.tvTitle).text)
        // 我的学习（点我的提醒进入）：未报名的直播不标已报名
        val learn = Robolectric.buildActivity(MyLearnActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { learn.adapter!!.itemCount > 0 }
        assertEquals("未开始", learn.row(0).findViewById<TextView>(R.id.tvStatus).text)

        // Enrolling from the card must write a liveEnrol record with userId 1 and targetId 201,
        // checked below.
        list.row(1).findViewById<View>(R.id.tvEnrol).performClick()
        TestBackend.waitFor { list.row(1).findViewById<TextView>(R.id.tvEnrol).text == "已报名" }
        assertTrue(TestBackend.server.collection("liveEnrol").any { it.get("userId").asString == "1" && it.get("targetId").asString == "201" })
        // 再进在线页：卡片仍是已报名，我的提醒数了这次报名
        val again = OnlineFragment.newInstance()
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, again).commitNow()
        val list2 = again.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { list2.adapter!!.itemCount == 7 && host.findViewById<TextView>(R.id.tvRemindLive).text == "1" }
        assertEquals("已报名", list2.row(1).findViewById<TextView>(R.id.tvEnrol).text)

        // 质控账号只由测试代码开通
        val qc = com.google.gson.JsonParser.parseString("""{"userId": "1", "name": "sid", "value": "doctor1"}""").asJsonObject
        TestBackend.server.collection("aiUsers").add(qc)
        host.findViewById<View>(R.id.tvControl).performClick()
        // The start is recorded only after the screen has looked the account up, so the test waits
        // for it before reading the intent.
        TestBackend.waitFor { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(AIHomeActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        TestBackend.server.collection("aiUsers").remove(qc)
    }

    @Test
    fun liveListEnrolsAndOpensALiveRoom() {
        val activity = Robolectric.buildActivity(LiveListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        // The list holds one live, which is 201.
        TestBackend.waitFor { list.adapter!!.itemCount == 1 }
        list.row(0).findViewById<View>(R.id.tvEnrol).performClick()
        TestBackend.waitFor { list.row(0).findViewById<TextView>(R.id.tvEnrol).text == "已报名" }
        // Tapping the enrol button must not also open the room; only the row tap below starts
        // LivePlayActivity.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        list.row(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LivePlayActivity::class.java.name, started.component!!.className)
        assertEquals("201", started.getStringExtra("liveId"))
    }

    @Test
    fun replaysAreListedByTypeAndOneOpens() {
        val activity = Robolectric.buildActivity(LiveReplayActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { list.adapter!!.itemCount == 1 }
        val tabs = activity.findViewById<TabLayout>(R.id.mTabLayout)
        // Selecting tab 1 shows no replays and tab 2 shows one again, so each tab selection
        // reloads the list.
        tabs.getTabAt(1)!!.select()
        TestBackend.waitFor { list.adapter!!.itemCount == 0 }
        tabs.getTabAt(2)!!.select()
        TestBackend.waitFor { list.adapter!!.itemCount == 1 }
        list.row(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ReplayPlayActivity::class.java.name, started.component!!.className)
        // The started intent must carry replayId 301 for the clicked row.
        assertEquals("301", started.getStringExtra("replayId"))
    }

    @Test
    fun aLiveIsReleased() {
        val activity = Robolectric.buildActivity(ReleaseActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.etTitle).setText("乳腺结节病例讨论")
        // Taps the type field again on every poll until a dialog is showing, then confirms the
        // picker's default choice.
        TestBackend.waitFor { activity.findViewById<View>(R.id.tvType).performClick(); ShadowDialog.getLatestDialog()?.isShowing == true }
        clickInLatestDialog("确定")
        activity.findViewById<View>(R.id.tvTime).performClick()
        // Accepts the time picker's default value.
        clickInLatestDialog("完成")
        activity.findViewById<View>(R.id.btSubmit).performClick()
        // Finishing the activity marks a successful submit; the stored apply must have the typed
        // title and typeId "1" from the default type choice.
        TestBackend.waitFor { activity.isFinishing }
        assertTrue(TestBackend.server.collection("liveApplies").any { it.get("title").asString == "乳腺结节病例讨论" && it.get("typeId").asString == "1" })
    }

    @Test
    fun anOpenExamIsEnteredFromItsCard() {
        // the seeded users belong to no exam group: test code makes 张医生 a member of E1's group
        TestBackend.server.collection("groupMembers").add(com.google.gson.JsonParser.parseString("""{"userId": "1", "groupCode": "G100"}""").asJsonObject)
        // Grants these runtime permissions up front so the screen's permission checks pass without
        // a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(EducationActivity::class.java).setup().get()
        // Safe-call lookup because the card view may not exist until the exam list has loaded.
        TestBackend.waitFor { activity.findViewById<TextView>(R.id.tvBottomRight)?.text == "进入考试" }
        assertEquals("超声基础知识月考", activity.findViewById<TextView>(R.id.tvTitle).text)
        activity.findViewById<View>(R.id.tvBottomRight).performClick()
        TestBackend.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ExamQuestionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // 交卷（记下成绩并发出交卷事件）后回到这里，卡片改为查看排名
        TestBackend.server.collection("examSubmits").add(com.google.gson.JsonParser.parseString("""{"userId": "1", "examId": "E1", "score": 40, "asReview": 0}""").asJsonObject)
        // The card changes only after this RxBus event is posted, so the submission record is
        // added first and the event then triggers the update.
        com.dratetix.lib_common.utils.RxBus.getInstance().post(com.eldatro.riskconsult.entity.commont.MsgEvent(16752982))
        TestBackend.waitFor { activity.findViewById<TextView>(R.id.tvBottomRight).text == "查看排名" }
        // Removes user 1's submissions so other exam tests start without a score.
        TestBackend.server.collection("examSubmits").removeIf { it.get("userId").asString == "1" }
    }

    @Test
    fun withoutAQualityControlAccountTheControlEntryOffersACall() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = OnlineFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        host.findViewById<View>(R.id.tvControl).performClick()
        // Without an aiUsers record the entry shows a HintDialog in the fragment's child manager
        // and starts no activity.
        TestBackend.waitFor { fragment.childFragmentManager.fragments.any { it is HintDialog } }
        assertEquals(null, shadowOf(host).peekNextStartedActivity())
    }
}
