/*
 * Exercises the remote consultation flow end to end under Robolectric against the TestBackend
 * server. Tests seed its named collections directly, log in as the applicant or as the expert
 * account, build the real activities and click through them. Screens load and save asynchronously,
 * so each step polls with waitFor until a view or a stored record reaches the expected value, then
 * asserts on both the UI and the server data. Collections outlive a single test, so reset empties
 * the applies and switches off the expert and admin flags before each one. A test must seed and
 * log in before it builds the activity that reads that state.
 */
package com.eldatro.riskconsult.ui.consultation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.TestBackend.server
import com.eldatro.riskconsult.TestBackend.waitFor
import com.eldatro.riskconsult.ui.consultation.apply.ApplyAuthorityActivity
import com.eldatro.riskconsult.ui.consultation.chat.ChatActivity
import com.eldatro.riskconsult.ui.consultation.department.DepartmentApplyActivity
import com.eldatro.riskconsult.ui.consultation.details.DetailsActivity
import com.eldatro.riskconsult.ui.consultation.home.ConsultationHomeActivity
import com.eldatro.riskconsult.ui.consultation.home.expert.AgreeHintDialog
import com.eldatro.riskconsult.ui.consultation.home.expert.ApplyListFragment
import com.eldatro.riskconsult.ui.consultation.home.expert.ExpertHomeFragment
import com.eldatro.riskconsult.ui.consultation.home.normal.NormalUserFragment
import com.eldatro.riskconsult.ui.consultation.review.ReviewListActivity
import com.eldatro.riskconsult.ui.consultation.rtc.RTCActivity
import com.google.gson.JsonObject
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URI
import java.util.Date

/** 远程会诊：普通用户申请，专家同意/拒绝，专家提交意见后申请人可见 */
@RunWith(RobolectricTestRunner::class)
class ConsultationTest {
    /**
     * A getter, so every use re-reads the "diagApplies" collection; tests write rows into it to
     * seed screens and read it back to check what the screens saved.
     */
    private val applies get() = server.collection("diagApplies")
    /**
     * Captured once per test instance; apply() windows and the agreed time (now + 3600000, one
     * hour later) are compared against this exact value.
     */
    private val now = System.currentTimeMillis()

    @Before
    fun reset() {
        TestBackend.setPaid(); TestBackend.setPaid("13800000002")
        applies.clear()
        // Clearing the flags on every record undoes loginExpert and the admin setup of earlier
        // tests, so each test starts from an ordinary account.
        server.collection("diagPowers").forEach { it.addProperty("asDiagExpert", false) }
        server.collection("diagDepartments").forEach { it.addProperty("asAdmin", false) }
        TestBackend.setPaid(); TestBackend.setPaid("13800000002")
    }

    /**
     * Runs the tasks queued on the main looper, so work that a click handler posts has happened
     * before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun FragmentActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Returns performClick's result and idles afterwards, so callers can chain clicks on the same
     * view tree.
     */
    private fun View.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    /**
     * Builds a record whose id and title are both the given title, with userId "1", status and
     * diagStatus sharing one value, and a window from now to now + 86400000 (24 hours). It is
     * stored at once and returned, so callers can add fields such as expertId or userId.
     */
    private fun apply(title: String, status: Int = 0) = JsonObject().apply {
        addProperty("id", title); addProperty("title", title); addProperty("userId", "1"); addProperty("applyName", "张医生")
        addProperty("status", status); addProperty("diagStatus", status); addProperty("applyStartTime", now); addProperty("applyEndTime", now + 86400000)
    }.also { applies.add(it) }

    /** 以专家身份（仅测试可设）登录 13800000002 */
    private fun loginExpert() {
        TestBackend.login("13800000002", "654321")
        // The flag is set on the powers record with userId "2" after logging in; reset clears it
        // again before the next test.
        server.collection("diagPowers").first { it.get("userId").asString == "2" }.addProperty("asDiagExpert", true)
    }

    @Test
    fun normalUserAppliesForConsultation() {
        TestBackend.login()
        // Sets asApplyPower on the applicant's powers record before the home page reads it.
        server.collection("diagPowers").first { it.get("userId").asString == "1" }.addProperty("asApplyPower", true)
        val home = Robolectric.buildActivity(ConsultationHomeActivity::class.java, Intent()).setup().get()
        // The balance shows 20 here and is 15 after the form is submitted, so one application
        // costs 5 coins.
        waitFor { home.findViewById<View>(R.id.tvApply2).visibility == View.VISIBLE && home.text(R.id.tvCoin).contains("20") }
        assertEquals(true, home.supportFragmentManager.fragments.any { it is NormalUserFragment })
        // The review entry tvRight stays hidden for a non-expert; expertOpensReviewList waits for
        // it to become visible.
        assertEquals(View.GONE, home.findViewById<View>(R.id.tvRight).visibility)
        home.window.decorView.click(R.id.tvApply2)
        // The note dialog is found by its tag; its agreement box is ticked before Sure, and Sure
        // starts the form for a result.
        val note = (home.supportFragmentManager.findFragmentByTag("ConsultationNoteDialog") as DialogFragment).requireView()
        note.click(R.id.tvAgreement); note.click(R.id.tvSure)
        val started = shadowOf(home).nextStartedActivityForResult
        // The form is started with request code 9999 and answers 9998 on success; that 9998 is
        // handed back to the home page further down so the page reloads its list.
        assertEquals(9999, started.requestCode)
        val form = Robolectric.buildActivity(ApplyAuthorityActivity::class.java, started.intent).setup().get()
        assertEquals(true, form.text(R.id.tvTime).contains("5"))
        form.findViewById<EditText>(R.id.etTitle).setText("胎儿心脏会诊")
        form.findViewById<EditText>(R.id.etContent).setText("孕24周，四腔心切面异常")
        form.window.decorView.click(R.id.tvSubmit)
        waitFor { form.isFinishing }
        assertEquals(9998, shadowOf(form).resultCode)
        // single() also proves that exactly one application was stored, since reset emptied the
        // collection.
        assertEquals("胎儿心脏会诊", applies.single().get("title").asString)
        assertEquals(15, server.collection("diagCoins").first { it.get("userId").asString == "1" }.get("diagCoin").asInt)
        // 回到首页，我的申请列表重新读出，列出刚提交的申请
        shadowOf(home).receiveResult(started.intent, 9998, null)
        // One row is expected because the only stored application is the one just submitted.
        waitFor { home.supportFragmentManager.fragments.first { it is NormalUserFragment }.requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter?.itemCount == 1 }
    }

    @Test
    fun accountWithoutPowersRecordSeesTheUserPage() {
        // This account has no powers record, yet the home page still shows the normal user
        // fragment with its apply button.
        TestBackend.login("13800000003", "111111")
        val home = Robolectric.buildActivity(ConsultationHomeActivity::class.java, Intent()).setup().get()
        waitFor { home.supportFragmentManager.fragments.any { it is NormalUserFragment } && home.findViewById<View>(R.id.tvApply2).visibility == View.VISIBLE }
    }

    @Test
    fun expertAgreesWithTimeAndRefuses() {
        // Seeds four pending records: a1 assigned to expert "2", a2 unassigned, own created by
        // user "2", other assigned to expert "3". The expert's pending list must show two of them,
        // a1 and a2.
        apply("a1").addProperty("expertId", "2"); apply("a2"); apply("own").addProperty("userId", "2"); apply("other").addProperty("expertId", "3")
        loginExpert()
        val home = Robolectric.buildActivity(ConsultationHomeActivity::class.java, Intent()).setup().get()
        waitFor { home.supportFragmentManager.fragments.any { it is ExpertHomeFragment } }
        val list = home.supportFragmentManager.fragments.first { it is ExpertHomeFragment }.childFragmentManager.fragments
            .first { it is ApplyListFragment && it.arguments?.getInt("status") == 0 } as ApplyListFragment
        val rv = list.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        waitFor { rv.adapter?.itemCount == 2 }
        // Measures and lays out at 1080x1920 so that row 0 exists as a child view; it runs again
        // before each click because rows change after every agree or refuse.
        fun row(): View { rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920); return rv.getChildAt(0) }
        row().click(R.id.tvAgree)
        val dialog = list.childFragmentManager.fragments.first { it is AgreeHintDialog } as AgreeHintDialog
        // Picks a time one hour after now; the stored diagTime must equal now + 3600000.
        dialog.setTime(Date(now + 3600000))
        dialog.requireView().click(R.id.tvRight)
        // Agreeing removes the row from the pending list, so 2 rows become 1.
        waitFor { rv.adapter?.itemCount == 1 }
        val agreed = applies.first { it.get("status").asInt == 1 }
        assertEquals(now + 3600000, agreed.get("diagTime").asLong)
        assertEquals("2", agreed.get("expertId").asString)
        row().click(R.id.tvAgree)   // 再同意下一条：未选时间不能确认，不带上一条的时间
        // This reuses the dialog instance found for the first row, so the test expects the second
        // agree to show that same dialog with its time cleared.
        dialog.requireView().click(R.id.tvRight)
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast())
        // Refusing needs no dialog; the last row leaves the list, so 1 row becomes 0.
        row().click(R.id.tvRefuse)
        waitFor { rv.adapter?.itemCount == 0 }
        // Sorted statuses: own and other stay untouched at 0, one record is agreed at 1 and one is
        // refused at 2.
        assertEquals(listOf(0, 0, 1, 2), applies.map { it.get("status").asInt }.sorted())
        // Refusing records the expert's name; "李医生" is the name of account 13800000002.
        assertEquals("李医生", applies.first { it.get("status").asInt == 2 }.get("expertName").asString)
    }

    /** 同意框开着时系统重建页面（如进程恢复）：不崩溃，重建出的框已无回调，随即关闭 */
    @Test
    fun agreeDialogOpenWhenThePageIsRecreatedCloses() {
        apply("a1").addProperty("expertId", "2")
        loginExpert()
        // The controller is kept so recreate() can be called on it.
        val controller = Robolectric.buildActivity(ConsultationHomeActivity::class.java, Intent()).setup()
        // The fragment is looked up afresh on each call because recreate() replaces the fragments.
        // firstOrNull returns null instead of throwing while the new ones are not yet attached, so
        // waitFor can keep polling.
        fun list() = controller.get().supportFragmentManager.fragments.firstOrNull { it is ExpertHomeFragment }?.childFragmentManager?.fragments
            ?.firstOrNull { it is ApplyListFragment && it.arguments?.getInt("status") == 0 }
        val rv = { list()?.view?.findViewById<RecyclerView>(R.id.mRecyclerView) }
        waitFor { rv()?.adapter?.itemCount == 1 }
        // Opens the agree dialog for the only row without choosing a time.
        rv()!!.run { measure(1080, 1920); layout(0, 0, 1080, 1920); getChildAt(0).click(R.id.tvAgree) }
        controller.recreate()
        waitFor { rv()?.adapter?.itemCount == 1 }
        // The recreated list's child fragment manager must hold no agree dialog.
        assertTrue(list()!!.childFragmentManager.fragments.none { it is AgreeHintDialog })
    }

    @Test
    fun expertOpinionReachesApplicant() {
        // Status 1 marks the consultation as agreed, the state in which the expert can give an
        // opinion and enter the room.
        apply("d1", 1)
        loginExpert()
        val intent = Intent().putExtra("id", "d1")
        val details = Robolectric.buildActivity(DetailsActivity::class.java, intent).setup().get()
        waitFor { details.findViewById<View>(R.id.tvSuggest).visibility == View.VISIBLE }
        assertEquals("进入诊室", details.text(R.id.tvQA))
        details.window.decorView.click(R.id.tvSuggest)
        val dialog = details.supportFragmentManager.fragments.first { it is DialogFragment } as DialogFragment
        // Submitting an empty opinion only shows a toast.
        dialog.requireView().click(R.id.tvRight)
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        dialog.requireView().findViewById<EditText>(R.id.mEditText).setText("建议孕28周复查胎儿超声心动图")
        dialog.requireView().click(R.id.tvRight)
        // Polls the stored record until the opinion is written; it is the only record in the
        // collection.
        waitFor { applies[0].has("suggestContent") }
        // Switches back to the applicant account; a new details page must load the opinion, and
        // the suggest button stays hidden for the applicant.
        TestBackend.login()
        val mine = Robolectric.buildActivity(DetailsActivity::class.java, intent).setup().get()
        waitFor { mine.text(R.id.tvSuggestContent).startsWith("建议") }
        assertEquals(View.GONE, mine.findViewById<View>(R.id.tvSuggest).visibility)
    }

    @Test
    fun superiorDepartmentAgreesToApplication() {
        TestBackend.login()
        // Makes user "1" an admin of its department, which shows the department apply entry.
        server.collection("diagDepartments").first { it.get("userId").asString == "1" }.addProperty("asAdmin", true)
        // Seeds one group application in state 0; agreeing to it must set searchStatus to 3 and
        // drop the entry count from 1 to 0.
        server.collection("groupApplies").add(JsonObject().apply { addProperty("id", "g1"); addProperty("title", "下级医院会诊"); addProperty("searchStatus", 0) })
        val home = Robolectric.buildActivity(ConsultationHomeActivity::class.java, Intent()).setup().get()
        waitFor { home.findViewById<View>(R.id.ivDepartmentApply).visibility == View.VISIBLE }
        assertEquals("1\n科室申请", home.text(R.id.ivDepartmentApply))
        home.window.decorView.click(R.id.ivDepartmentApply)
        val started = shadowOf(home).nextStartedActivity
        assertEquals(DepartmentApplyActivity::class.java.name, started.component?.className)
        // The started intent is passed on, so the activity gets the same extras.
        val dep = Robolectric.buildActivity(DepartmentApplyActivity::class.java, started).setup().get()
        val rv = dep.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitFor { rv.adapter?.itemCount == 1 }
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
        assertEquals("下级医院会诊", rv.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
        rv.getChildAt(0).click(R.id.tvSure)
        waitFor { rv.adapter?.itemCount == 0 }
        assertEquals(3, server.collection("groupApplies").single().get("searchStatus").asInt)
        // 已完成页重新读出刚同意的申请，首页的科室申请数随之更新
        val done = dep.supportFragmentManager.fragments.first { it.arguments?.getInt("position") == 3 }.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        // Each poll also advances the main looper clock by 100 ms, so delayed posted work runs;
        // both the finished list and the home count must update.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); done.adapter?.itemCount == 1 && home.text(R.id.ivDepartmentApply) == "0\n科室申请" }
    }

    @Test
    fun applicantAndExpertChat() {
        var registered = false
        // Listens for the app's IM broadcasts; registered turns true once an im_message extra
        // contains the quoted "001" and stays true after that.
        RuntimeEnvironment.getApplication().registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) { registered = registered || intent.getStringExtra("im_message")!!.contains("\"001\"") }
        }, IntentFilter("com.obrivex.lib_im_msg"))
        // The IM server handle is taken before login.
        val im = TestBackend.im()
        TestBackend.login()
        // Waits for that broadcast after login and before the chat page is opened.
        waitFor { registered }
        val chat = Robolectric.buildActivity(ChatActivity::class.java, Intent().putExtra("id", "c1").putExtra("title", "李医生")).setup().get()
        // The chat page's own connection must have joined room c1 before the expert connects.
        waitFor { im.members("c1").size == 1 }
        val heard = mutableListOf<String>()
        // A plain WebSocket client plays the expert; heard keeps every frame it receives.
        val expert = object : WebSocketClient(URI(im.url)) {
            override fun onOpen(handshakedata: ServerHandshake?) {}
            override fun onMessage(message: String) { heard += message }
            override fun onClose(code: Int, reason: String?, remote: Boolean) {}
            override fun onError(ex: Exception?) {}
        }
        // Blocks until the handshake completes, so the sends below go over an open connection.
        expert.connectBlocking()
        // The first frame names room c1; the second is a text message that the chat list must show
        // as its first row.
        expert.send("""{"cmd":"202","msg":"c1"}""")
        expert.send("""{"msg":"请补充孕周"}""")
        val rv = chat.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitFor { rv.adapter?.itemCount == 1 }
        chat.findViewById<EditText>(R.id.edtContent).setText("孕24周")
        chat.window.decorView.click(R.id.tvSend)
        // The reply must both appear as a second row and reach the expert's socket.
        waitFor { rv.adapter?.itemCount == 2 && heard.any { it.contains("孕24周") } }
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
        // The user's own messages are labelled "我".
        assertEquals("我", rv.getChildAt(1).findViewById<TextView>(R.id.tvName).text.toString())
        // The result intent carries chatStatus "1".
        assertEquals("1", shadowOf(chat).resultIntent.getStringExtra("chatStatus"))
        expert.close()
    }

    @Test
    fun expertEndsConsultationInRoom() {
        // Seeds an agreed consultation, so the details page offers the room button.
        apply("r1", 1)
        loginExpert()
        val details = Robolectric.buildActivity(DetailsActivity::class.java, Intent().putExtra("id", "r1")).setup().get()
        waitFor { details.text(R.id.tvQA) == "进入诊室" }
        details.window.decorView.click(R.id.tvQA)
        val started = shadowOf(details).nextStartedActivity
        assertEquals(RTCActivity::class.java.name, started.component?.className)
        val room = Robolectric.buildActivity(RTCActivity::class.java, started).setup().get()
        // Ending the session in the room must finish the room and set diagStatus to 2.
        room.window.decorView.click(R.id.tvEnd)
        waitFor { room.isFinishing }
        assertEquals(2, applies[0].get("diagStatus").asInt)
        // The details page is still alive and must refresh its status label.
        waitFor { details.text(R.id.tvApplyStatus) == "已结束" }
    }

    @Test
    fun expertOpensReviewList() {
        // v1 is refused (status 2) by expert "2", v2 is refused by expert "3" and v3 is pending;
        // only v1 belongs in this expert's review list.
        apply("v1", 2).addProperty("expertId", "2")
        apply("v2", 2).addProperty("expertId", "3"); apply("v3")
        loginExpert()
        val home = Robolectric.buildActivity(ConsultationHomeActivity::class.java, Intent()).setup().get()
        // The review entry appears only once the expert role has loaded.
        waitFor { home.findViewById<View>(R.id.tvRight).visibility == View.VISIBLE }
        home.window.decorView.click(R.id.tvRight)
        val started = shadowOf(home).nextStartedActivity
        assertEquals(ReviewListActivity::class.java.name, started.component?.className)
        val review = Robolectric.buildActivity(ReviewListActivity::class.java, started).setup().get()
        val rv = review.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitFor { rv.adapter?.itemCount == 1 }
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
        // Status 2 is shown as 已拒绝.
        assertEquals("已拒绝", rv.getChildAt(0).findViewById<TextView>(R.id.tvStatus).text.toString())
    }
}
