/*
 * Robolectric tests start the main screen, either directly or through the launch chain, and check
 * what it shows and opens: the home grid and its expansion, section rows marked as read, the app
 * update download and install offer, the chain of start-up dialogs across rotation and recreation,
 * and the way to login on a bad token. Each test first shapes the backend by choosing an account
 * or editing users, appVersions and other collections, then builds MainActivity and waits for
 * fragments found by tag. Several tests put back the collection entries they changed before
 * ending. The helpers read and follow the intents the activity started, through Robolectric's
 * shadow.
 */
package com.eldatro.riskconsult.start

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.dratetix.lib_common.utils.SharedPrefUtil
import com.dratetix.lib_common.utils.SharedPreferencesHelper
import com.dratetix.lib_sqlite.read.ReadStatusDBManager
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.service.DownloadIntentService
import com.eldatro.riskconsult.ui.activity.loginandregister.LoginOrRegisterActivity
import com.eldatro.riskconsult.ui.dialog.LoginHintDialog
import com.eldatro.riskconsult.ui.activity.FirstActivity
import com.eldatro.riskconsult.ui.activity.MultipleActivity
import com.eldatro.riskconsult.ui.activity.RichTextActivity
import com.eldatro.riskconsult.ui.consultation.home.ConsultationHomeActivity
import com.eldatro.riskconsult.ui.coronavirus.statistics.ESActivity
import com.eldatro.riskconsult.ui.home.HomeFragment
import com.eldatro.riskconsult.ui.main.MainActivity
import com.eldatro.riskconsult.ui.video.tv.TVActivity
import com.google.gson.JsonObject
import com.tmall.ultraviewpager.UltraViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainTest {
    /**
     * Takes the intent the given activity started last and builds the class it names from that
     * same intent, so its extras reach the new activity. Each call consumes one started intent.
     * The unchecked cast only fails when the result is assigned to a variable of the wrong type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> next(from: Activity): T = shadowOf(from).nextStartedActivity.let {
        Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<T>, it).setup().get()
    }

    /**
     * Measures at an exact width of 1000 and an unspecified height so the list grows to fit its
     * rows and far positions such as 18 get view holders, then lays it out at that measured
     * height.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, 1000, measuredHeight)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.click(position: Int) = row(position).performClick()

    /**
     * Returns the class name of the next started intent and consumes it; a click that started
     * nothing makes the !! throw.
     */
    private fun opened(from: Activity) = shadowOf(from).nextStartedActivity.component!!.className

    @Test
    fun loggedInStartShowsHomeAndGridOpensScreens() {
        TestBackend.login()
        // Two hops are followed from FirstActivity before MainActivity is reached.
        val main: MainActivity = next(next(Robolectric.buildActivity(FirstActivity::class.java).setup().get()))
        val grid = main.findViewById<RecyclerView>(R.id.gridRcv)
        val sections = main.findViewById<RecyclerView>(R.id.mRecyclerView)
        // The collapsed grid holds 8 cells and the section list 11 rows; the banner pager is
        // expected to have 2 pages.
        TestBackend.waitFor { grid.adapter!!.itemCount == 8 && sections.adapter!!.itemCount == 11 }
        TestBackend.waitFor { main.findViewById<UltraViewPager>(R.id.ultraViewpager).adapter.count == 2 }
        main.findViewById<View>(R.id.ivES).performClick()
        assertEquals(ESActivity::class.java.name, opened(main))
        grid.click(2)
        assertEquals(TVActivity::class.java.name, opened(main))
        grid.click(1)
        assertEquals(ConsultationHomeActivity::class.java.name, opened(main))
        // Position 7 of the collapsed grid opens no screen; it expands the grid to 19 cells and
        // shows tvRetract to collapse it again.
        grid.click(7)
        // 药品说明书 once (the adapter turns 7 into it)
        assertEquals(19, grid.adapter!!.itemCount)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tvRetract).visibility)
        // In the expanded grid, position 8 opens MultipleActivity with the type extra 1.
        grid.click(8)
        val list = shadowOf(main).nextStartedActivity
        assertEquals(MultipleActivity::class.java.name, list.component!!.className)
        assertEquals(1, list.getIntExtra("type", -1))
        sections.click(2)
        assertEquals(RichTextActivity::class.java.name, opened(main))
        // the opened article is kept as read and its title turns grey
        assertEquals(Color.GRAY, sections.row(2).findViewById<TextView>(R.id.tvTitle).currentTextColor)
        // blockingFirst waits for the first list of read ids that the RxJava source emits.
        assertTrue(ReadStatusDBManager.getInstance(main).queryReadIds().blockingFirst().isNotEmpty())
        // 4 (风险评估) shows only with the risk power, which an unpaid account lacks; expanded, 7 is the drug-label cell
        val cells = ((0 until 4) + (5 until 18)).map { grid.click(it); shadowOf(main).nextStartedActivity?.component?.className?.substringAfterLast('.') }
        assertEquals(listOf("FounExpertActivity", "ConsultationHomeActivity", "TVActivity", "NormalValueActivity", "AssistantToolActivity", "MultipleActivity", "FDASearchOneActivity")
            + List(3) { "MultipleActivity" } + "MechanismFundActivity" + List(5) { "MultipleActivity" } + null, cells)
        assertEquals("即将上线，敬请期待~", ShadowToast.getTextOfLatestToast())
        assertEquals("指南", grid.row(6).findViewById<TextView>(R.id.tvContent).text)
        main.findViewById<View>(R.id.tvRetract).performClick()
        // Retract brings the grid back to its 8 collapsed cells.
        assertEquals(8, grid.adapter!!.itemCount)
        // Switching tabs runs as a fragment transaction, so the main looper is idled before the
        // tab's views are checked.
        main.findViewById<View>(R.id.tvOnline).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tvLive).visibility)
        main.findViewById<View>(R.id.tvMine).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // findViewById can return null until the Mine tab's view exists, hence the safe call
        // inside the condition.
        TestBackend.waitFor { main.findViewById<android.widget.TextView>(R.id.tvAccount)?.text == "账号：13800000001" }
    }

    @Test
    fun newerVersionDownloadsAndOffersTheInstall() {
        TestBackend.login()
        // The package content is a repeated text, so the byte length saved at the end can be
        // computed from apk.toByteArray().
        val apk = "超声智库 11（示例安装包）".repeat(200)
        // The stored file's name is the last part of the url given to appVersions on the next
        // line.
        TestBackend.server.collection("appFiles").add(JsonObject().apply { addProperty("name", "ultrasound-11.apk"); addProperty("content", apk) })
        TestBackend.server.collection("appVersions").first().apply { addProperty("version", 11); addProperty("url", "app-file/ultrasound-11.apk") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var dialog: DialogFragment? = null
        // The dialog is captured inside the polled condition so the clicks that follow use the
        // instance that was found.
        TestBackend.waitFor { dialog = main.supportFragmentManager.findFragmentByTag("VersionInfoDialog") as DialogFragment?; dialog?.view != null }
        // Sets the version back to 10 as soon as the dialog is up, undoing the seeding.
        TestBackend.server.collection("appVersions").first().addProperty("version", 10)
        assertEquals("立即更新", dialog!!.requireView().findViewById<TextView>(R.id.tvSure).text.toString())
        dialog!!.requireView().findViewById<View>(R.id.tvSure).performClick()
        // Drains the started services in order until the DownloadIntentService intent turns up;
        // generateSequence stops at the first null, so first throws if the download was never
        // started.
        val download = generateSequence { shadowOf(main.application).nextStartedService }.first { it.component?.className == DownloadIntentService::class.java.name }
        // Runs the service's work synchronously on the test thread with the captured intent.
        Robolectric.buildIntentService(DownloadIntentService::class.java, download).create().handleIntent()
        val install = shadowOf(main.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // offered through the app's file provider, readable by the installer
        assertEquals("com.obrivex.ultrasound.fileprovider", install.data!!.authority)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Reading the offered URI through the content resolver has to give back exactly the stored
        // text.
        assertEquals(apk, main.contentResolver.openInputStream(install.data!!)!!.reader().readText())
        // the bytes received are saved under the file's address
        assertEquals(apk.toByteArray().size.toLong(), main.getSharedPreferences("downloadSp", 0).getLong("app-file/ultrasound-11.apk", 0))
    }

    @Test
    fun turningThePhoneKeepsTheStartDialogsAndTheHomeTab() {
        TestBackend.login("13800000003", "111111")
        // authEndTime is set 20 days ahead (20 × 86400000 ms) and the version to 11, so both
        // VersionInfoDialog and MaturityTimeDialog are expected at start.
        TestBackend.server.collection("users").first { it.get("id").asString == "3" }.addProperty("authEndTime", (System.currentTimeMillis() + 20L * 86400000).toString())
        TestBackend.server.collection("appVersions").first().addProperty("version", 11)
        val start = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = start.get()
        // Rotates to landscape and back through the controller; assertSame checks that Robolectric
        // kept the same activity instance instead of recreating it.
        val turn = { RuntimeEnvironment.setQualifiers("+land"); start.configurationChange(); RuntimeEnvironment.setQualifiers("+port"); start.configurationChange()
            assertSame(main, start.get()) }
        val dialog = { tag: String -> main.supportFragmentManager.findFragmentByTag(tag) as DialogFragment? }
        // the version dialog, then the expiry hint: each stays up through a turn, and closing it goes on with the chain
        for (tag in listOf("VersionInfoDialog", "MaturityTimeDialog")) {
            TestBackend.waitFor { dialog(tag)?.dialog?.isShowing == true }
            // Lowers the version once a dialog is up; on the second pass the write changes
            // nothing.
            TestBackend.server.collection("appVersions").first().addProperty("version", 10)
            turn()
            assertTrue(dialog(tag)!!.dialog!!.isShowing)
            dialog(tag)!!.requireView().findViewById<View>(R.id.tvSure).performClick()
        }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        turn()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // After both dialogs are closed and another turn, exactly one HomeFragment is left and no
        // DialogFragment remains in the activity's manager.
        assertEquals(1, main.supportFragmentManager.fragments.count { it is HomeFragment })
        assertEquals(emptyList<DialogFragment>(), main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>())
    }

    @Test
    fun unfinishedExamDialogFirstThenExpiryHint() {
        TestBackend.login("13800000002", "654321")
        // 李医生是 E1 小组的成员，E1 开考后未交卷
        TestBackend.server.collection("groupMembers").add(com.google.gson.JsonParser.parseString("""{"userId": "2", "groupCode": "G100"}""").asJsonObject)
        TestBackend.server.collection("examings").add(com.google.gson.JsonParser.parseString("""{"userId": "2", "id": "E1", "groupCode": "G100", "title": "超声基础知识月考", "duration": 30, "status": 1}""").asJsonObject)
        // 李医生（专家）已同意、尚未结束的会诊
        TestBackend.server.collection("diagApplies").add(JsonObject().apply {
            addProperty("id", "m1"); addProperty("userId", "1"); addProperty("applyName", "张医生"); addProperty("expertId", "2")
            addProperty("status", 1); addProperty("diagStatus", 1); addProperty("diagTime", 1600000000000)
        })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var exam: DialogFragment? = null
        // The exam dialog comes first; also captures it while the condition checks that its Dialog
        // exists.
        TestBackend.waitFor { (main.supportFragmentManager.findFragmentByTag("ExamIngDialog") as DialogFragment?)?.also { exam = it }?.dialog != null }
        // tvLeft submits the exam, which the 已交卷 toast confirms; the consultation dialog is
        // expected after it.
        exam!!.dialog!!.findViewById<View>(R.id.tvLeft).performClick()
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "已交卷" }
        val consultation = { m: MainActivity -> m.supportFragmentManager.findFragmentByTag("NotOverConsultationDialog") as DialogFragment? }
        TestBackend.waitFor { consultation(main)?.dialog != null }
        assertTrue(consultation(main)!!.dialog!!.findViewById<TextView>(R.id.tvHintContent).text.startsWith("您与张医生的会诊"))
        // tvRight opens the consultation's details, whose intent is consumed below, and lets the
        // chain go on to MaturityTimeDialog.
        consultation(main)!!.dialog!!.findViewById<View>(R.id.tvRight).performClick()
        TestBackend.waitFor { main.supportFragmentManager.findFragmentByTag("MaturityTimeDialog") != null }
        // no quality-control account: the AI cell refuses as the Online tab does
        val grid = main.findViewById<RecyclerView>(R.id.gridRcv)
        TestBackend.waitFor { grid.adapter!!.itemCount == 8 }
        shadowOf(main).nextStartedActivity // the consultation's details, opened from its dialog
        // Position 7 expands the grid to 19 cells, so position 18 is the last one; clicking it
        // starts nothing and shows the quality-control toast.
        grid.click(7)
        grid.click(18)
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "您还未开通超声质控，如需开通请联系我们" }
        // peekNextStartedActivity does not consume the intent; null shows the cell click started
        // nothing after the details intent was drained.
        assertEquals(null, shadowOf(main).peekNextStartedActivity())
        // 已交卷的考试不再提示
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestBackend.waitFor { consultation(again)?.dialog != null }
        assertEquals(null, again.supportFragmentManager.findFragmentByTag("ExamIngDialog"))
        // Removes the seeded consultation; the group membership and exam records stay in their
        // collections.
        TestBackend.server.collection("diagApplies").removeIf { it.get("id").asString == "m1" }
    }

    @Test
    fun expiryHintCountsTheDaysLeft() {
        TestBackend.login("13800000003", "111111")
        TestBackend.server.collection("users").first { it.get("id").asString == "3" }.addProperty("authEndTime", (System.currentTimeMillis() + 20L * 86400000).toString())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestBackend.waitFor { main.supportFragmentManager.findFragmentByTag("MaturityTimeDialog")?.view != null }
        val hint = main.supportFragmentManager.findFragmentByTag("MaturityTimeDialog")!!.requireView()
        // The 20-day offset set above is expected to appear as 20 in the message.
        assertEquals("您的账号将于20天后到期，续费后可继续使用全部功能", hint.findViewById<TextView>(R.id.tvContent).text.toString())
        assertEquals("我知道了", hint.findViewById<TextView>(R.id.tvSure).text.toString())
        // 再启动：只出一次的提示跳过，接着出开屏广告
        TestBackend.server.collection("screenBanners").add(JsonObject().apply { addProperty("title", "新课上线"); addProperty("linkType", 2); addProperty("indexId", "tvv1") })
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestBackend.waitFor { again.supportFragmentManager.findFragmentByTag("MeetProfessorDialog")?.view != null }
        assertEquals(null, again.supportFragmentManager.findFragmentByTag("MaturityTimeDialog"))
        // Clears the banners added above.
        TestBackend.server.collection("screenBanners").clear()
    }

    @Test
    fun expiredSessionLeadsToLogin() {
        TestBackend.login()
        // The token is overwritten after login, so the home screen's requests go out with a value
        // the backend did not issue.
        SharedPreferencesHelper.setToken("expired")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var hint: DialogFragment? = null
        TestBackend.waitFor { hint = main.supportFragmentManager.findFragmentByTag(LoginHintDialog::class.java.simpleName) as DialogFragment?; hint?.view != null }
        // every refused request of the home screen leaves one dialog
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); Thread.sleep(500); shadowOf(android.os.Looper.getMainLooper()).idle()
        // Counts LoginHintDialog instances recursively through each fragment's child manager,
        // because fragments inside the activity can add dialogs of their own.
        fun hints(m: androidx.fragment.app.FragmentManager): Int = m.fragments.sumOf { (if (it is LoginHintDialog) 1 else 0) + hints(it.childFragmentManager) }
        assertEquals(1, hints(main.supportFragmentManager))
        hint!!.requireView().findViewById<View>(R.id.tvHintSure).performClick()
        assertEquals(LoginOrRegisterActivity::class.java.name, opened(main))
        // Confirming also clears the stored token in the SharedPreferences_yszk file.
        assertTrue(SharedPrefUtil.open("SharedPreferences_yszk").getString("token").isNullOrEmpty())
    }

    /** 系统重建主页（如进程恢复）后沿用恢复的标签页，不再叠加新的，只显示当前一页 */
    @Test
    fun recreatedMainKeepsOneFragmentPerTabAndShowsOne() {
        TestBackend.login("13800000003", "111111"); TestBackend.setPaid("13800000003")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestBackend.waitFor { controller.get().findViewById<RecyclerView>(R.id.gridRcv).adapter!!.itemCount > 0 }
        // Every poll dismisses all dialogs present, and the condition holds only when none are
        // left, since closing one can let the start-up chain show the next.
        TestBackend.waitFor { controller.get().supportFragmentManager.fragments.filterIsInstance<DialogFragment>().onEach { it.dismiss() }.isEmpty() }
        controller.get().findViewById<View>(R.id.tvMine).performClick()
        // recreate destroys the activity and builds it again from its saved state, so the fragment
        // manager restores the tab fragments.
        controller.recreate()
        // Tabs are the fragments in flContent: the home tab and the one the tvMine click created.
        // Exactly one is visible, and it is HomeFragment, even though Mine was selected before
        // recreation.
        val tabs = controller.get().supportFragmentManager.fragments.filter { it.id == R.id.flContent }
        assertEquals(2 to 1, tabs.size to tabs.count { !it.isHidden })
        assertTrue(tabs.single { !it.isHidden } is HomeFragment)
    }
}
