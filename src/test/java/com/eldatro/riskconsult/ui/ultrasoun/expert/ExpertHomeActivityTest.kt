/*
 * Robolectric tests of the expert homepage, run against the in-process TestBackend. Each test
 * builds ExpertHomeActivity through `home`. It then polls with TestBackend.waitFor until the
 * asynchronous responses have filled the views, and asserts on view text and visibility or on the
 * backend's stored collections. The @Before step gives every test a logged-in, paid default
 * account. Tests that need an expert's own page log in again as the second account. Several tests
 * set up their case by writing straight into shared backend collections such as questions, talks
 * and experts.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.dratetix.lib_common.utils.SharedPreferencesHelper
import com.eldatro.riskconsult.ui.activity.DynamicDetailsActivity
import com.eldatro.riskconsult.ui.activity.DynamicReleaseActivity
import com.eldatro.riskconsult.ui.activity.PutQuestionActivity
import com.eldatro.riskconsult.ui.ultrasoun.expert.dynamic.DynamicFragment
import com.eldatro.riskconsult.ui.ultrasoun.expert.qa.QAFragment
import com.eldatro.riskconsult.ui.ultrasoun.expert.release.ReleaseListFragment
import com.eldatro.riskconsult.ui.ultrasoun.expert.visit.VisitTimeFragment
import com.google.gson.JsonParser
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
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ExpertHomeActivityTest {
    /**
     * Runs before every test, so each one starts logged in as the default account with the paid
     * state already set.
     */
    @Before
    fun login() { TestBackend.server; TestBackend.setPaid(); TestBackend.login() }

    /**
     * userId defaults to "2". Passing null puts a null extra, which opens the caller's own page.
     * setup() takes the activity through create, start and resume, so its first requests are
     * already sent when get() returns.
     */
    private fun home(userId: String? = "2") = Robolectric.buildActivity(ExpertHomeActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ExpertHomeActivity::class.java).putExtra("userId", userId)).setup().get()

    /**
     * Returns the row titles of the Q&A tab. The list is empty while the QAFragment is not
     * attached or has no view yet, so waitFor simply keeps polling.
     */
    private fun qaTitles(a: ExpertHomeActivity): List<String> {
        val rv = a.supportFragmentManager.fragments.filterIsInstance<QAFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.mRecyclerView) ?: return emptyList()
        // Rows that are not laid out give a null view. `?.text.toString()` then yields the string
        // "null", so only laid-out rows carry real titles.
        return (0 until rv.adapter!!.itemCount).map { i ->
            rv.layoutManager!!.findViewByPosition(i)?.findViewById<TextView>(R.id.tvTitle)?.text.toString()
        }
    }

    /** 种子里张医生关注着李医生：主页按此显示，取消关注后再打开显示 +关注 */
    @Test
    fun followAndUnfollowChangeTheFansCount() {
        val a = home()
        val fans = a.findViewById<TextView>(R.id.tvFans)
        // The profile name appearing shows that the homepage response has been applied, so the fan
        // count read next is the server's value.
        TestBackend.waitFor { a.findViewById<TextView>(R.id.tvName).text == "李医生" }
        val before = fans.text.toString().toInt()
        val follow = a.findViewById<TextView>(R.id.tvFollow1)
        assertEquals("取消关注", follow.text.toString())
        // The button reads "取消关注" because the follow already exists, so this click unfollows. The
        // count must drop by exactly one; for example, 5 becomes "4".
        follow.performClick()
        TestBackend.waitFor { fans.text == "${before - 1}" }
        assertEquals("+关注", follow.text.toString())
        // A fresh activity shows that the unfollow was stored on the backend and not only
        // reflected in the old views.
        val again = home()
        TestBackend.waitFor { again.findViewById<TextView>(R.id.tvName).text == "李医生" }
        assertEquals("+关注", again.findViewById<TextView>(R.id.tvFollow1).text.toString())
        again.findViewById<TextView>(R.id.tvFollow1).performClick()
        // Following again brings the count back to its starting value, which restores the seeded
        // follow state.
        TestBackend.waitFor { again.findViewById<TextView>(R.id.tvFans).text == "$before" }
    }

    /** 专家看自己的主页可发布动态，动态详情显示所发内容 */
    @Test
    fun anExpertPostsADynamicFromHisOwnPage() {
        // Switches to the second account, which is user "2". home() then opens that account's own
        // page, marked by the "编辑" label on the follow button.
        TestBackend.setPaid("13800000002"); TestBackend.login("13800000002", "654321")
        val a = home()
        TestBackend.waitFor { a.findViewById<TextView>(R.id.tvFollow1).text == "编辑" }
        a.findViewById<android.view.View>(R.id.putQuestion).performClick()
        // Builds the release page from the intent that the homepage actually started, so the test
        // follows the real navigation.
        val post = Robolectric.buildActivity(DynamicReleaseActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        post.findViewById<EditText>(R.id.edtContent).setText("今日病例：胎儿心脏筛查")
        post.rightView!!.performClick()
        // The release page only finishes once the post request succeeds, so isFinishing is the
        // success signal.
        TestBackend.waitFor { post.isFinishing }
        // The last entry in the talks collection is taken to be the one just posted, and its id
        // opens the detail page.
        val talkId = TestBackend.server.collection("talks").last().get("talkId").asString
        val details = Robolectric.buildActivity(DynamicDetailsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DynamicDetailsActivity::class.java).putExtra("talkId", talkId)).setup().get()
        TestBackend.waitFor { details.findViewById<TextView>(R.id.tvContent).text == "今日病例：胎儿心脏筛查" }
    }

    /** “我的”页头像打开的本人主页（不带 userId）：本人资料、数出的粉丝数与本人提的问题；专家的是专家主页，列出向他提的问题 */
    @Test
    fun ownHomepageWithoutUserIdShowsTheCaller() {
        // Adds a question that user "2" put to expert "3". It is neither a question the default
        // caller asked nor one put to user "2", so both pages below must leave it out.
        TestBackend.server.collection("questions").add(JsonParser.parseString("""{"id": "q9", "expertId": "3", "userId": "2", "title": "他人的问题"}""").asJsonObject)
        val a = home(null)
        // Waits for both the profile name and a non-empty Q&A list before asserting, since both
        // are filled asynchronously.
        TestBackend.waitFor { a.findViewById<TextView>(R.id.tvName).text == "张医生" && qaTitles(a).isNotEmpty() }
        assertEquals("编辑", a.findViewById<TextView>(R.id.tvFollow1).text.toString())
        // "2" is the follower count expected from the seeded follow records for the default
        // caller.
        assertEquals("2", a.findViewById<TextView>(R.id.tvFans).text.toString())
        assertEquals(listOf(true, false), listOf("甲状腺结节 TI-RADS 4a 如何随访？", "他人的问题").map { it in qaTitles(a) })
        TestBackend.setPaid("13800000002"); TestBackend.login("13800000002", "654321")
        // After logging in as user "2", home(null) opens that expert's own page, which shows the
        // expert layout group.
        val expert = home(null)
        TestBackend.waitFor { expert.findViewById<TextView>(R.id.tvName).text == "李医生" && qaTitles(expert).isNotEmpty() }
        assertEquals(android.view.View.VISIBLE, expert.findViewById<android.view.View>(R.id.mGroup1).visibility)
        // 专家的问答是别人向他提的问题，不含他向别的专家提的
        assertEquals(listOf(true, false), listOf("甲状腺结节 TI-RADS 4a 如何随访？", "他人的问题").map { it in qaTitles(expert) })
    }

    @Test
    fun questionAskedFromTheHomepageAppearsInItsQAList() {
        val a = home()
        TestBackend.waitFor { qaTitles(a).contains("甲状腺结节 TI-RADS 4a 如何随访？") }
        // On another user's page, putQuestion opens PutQuestionActivity for asking that user.
        a.findViewById<android.view.View>(R.id.putQuestion).performClick()
        val ask = shadowOf(a).nextStartedActivity
        val put = Robolectric.buildActivity(PutQuestionActivity::class.java, ask).setup().get()
        // Dismisses whatever dialog the ask page may show on opening, so later clicks reach the
        // activity.
        ShadowDialog.getLatestDialog()?.dismiss()
        // Submitting with an empty title must be refused with the toast below.
        put.rightView!!.performClick()
        assertEquals("请填写标题！", ShadowToast.getTextOfLatestToast())
        put.findViewById<EditText>(R.id.edtTitle).setText("乳腺结节 BI-RADS 3 类要穿刺吗？")
        put.findViewById<EditText>(R.id.edtContent).setText("12mm，边界清")
        // Granting these permissions lets the picture cell start its picker with an
        // activity-for-result instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        // The list is measured and laid out by hand so that its first cell exists as a child that
        // can be clicked.
        val pics = put.findViewById<RecyclerView>(R.id.mRecyclerView).apply { measure(0, 0); layout(0, 0, 1080, 1000) }
        pics.getChildAt(0).performClick()
        // A small temp file is handed back as the picked picture through receiveResult on the
        // pending request.
        val picture = java.io.File.createTempFile("nodule", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(put).receiveResult(shadowOf(put).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            Intent().setData(android.net.Uri.fromFile(picture)))
        // Clicks the label again on every poll until a dialog is showing.
        TestBackend.waitFor { put.findViewById<TextView>(R.id.tvLable).performClick(); ShadowDialog.getLatestDialog()?.isShowing == true }
        // Finds the confirm button by its "确定" text among the dialog's touchable views.
        val sure = ShadowDialog.getLatestDialog().window!!.decorView.touchables.filterIsInstance<TextView>().first { it.text == "确定" }
        sure.performClick()
        // Advances the main looper by one second so that delayed work started by the confirm runs
        // before the question is submitted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        put.rightView!!.performClick()
        TestBackend.waitFor { put.isFinishing }
        val again = home()
        TestBackend.waitFor { qaTitles(again).contains("乳腺结节 BI-RADS 3 类要穿刺吗？") }
        val rv = again.supportFragmentManager.fragments.filterIsInstance<QAFragment>().first().requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        val row = (0 until rv.adapter!!.itemCount).mapNotNull { rv.layoutManager!!.findViewByPosition(it) }
            .first { it.findViewById<TextView>(R.id.tvTitle).text == "乳腺结节 BI-RADS 3 类要穿刺吗？" }
        // A visible tvPicture on the new row shows that the attached picture was stored with the
        // question.
        assertEquals(android.view.View.VISIBLE, row.findViewById<android.view.View>(R.id.tvPicture).visibility)   // 所附图片
    }

    /** 退出登录后下拉刷新动态、发布两页：被拒（401）的答复也结束刷新 */
    @Test
    fun refusedRefreshOfQADynamicAndReleaseTabsFinishes() {
        val a = home()
        // Re-reads the fragments on each call, because the three list tabs attach asynchronously.
        // Only QA, dynamic and release fragments contribute a layout.
        val layouts = { a.supportFragmentManager.fragments.mapNotNull { (it as? QAFragment ?: it as? DynamicFragment ?: it as? ReleaseListFragment)?.smartRefreshLayout } }
        TestBackend.waitFor { layouts().size == 3 }
        // Without a token, the backend answers these refreshes with 401.
        SharedPreferencesHelper.clearToken()
        for (layout in layouts()) {
            // autoRefresh returns true when a refresh has started. The wait passes only if the 401
            // path also ends that refresh.
            assertTrue(layout.autoRefresh())
            TestBackend.waitFor { !layout.isRefreshing }
        }
    }

    @Test
    fun sundayClinicShowsInTheSundayColumn() {
        // Same week and time of day as now, with only the weekday moved to Sunday.
        val sunday = Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY) }.timeInMillis
        // Gives expert "3" a single work entry on that Sunday, with type 0 and level 0.
        TestBackend.server.collection("experts").first { it.get("userId").asString == "3" }
            .add("expWorkRes", JsonParser.parseString("""[{"workDay": $sunday, "type": 0, "level": 0}]"""))
        val a = home("3")
        val grid = { a.supportFragmentManager.fragments.filterIsInstance<VisitTimeFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.mRecyclerView) }
        // Waits until the grid has bound adapter position 15, the cell where the test expects this
        // entry to be shown as "专".
        TestBackend.waitFor { grid()?.findViewHolderForAdapterPosition(15) != null }
        assertEquals("专", grid()!!.findViewHolderForAdapterPosition(15)!!.itemView.findViewById<TextView>(R.id.tvVisit).text.toString())
    }
}
