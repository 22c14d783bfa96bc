/*
 * Checks the credits screen against TestBackend data. The daily-login coin record is written by a
 * visit to MainActivity, so the home screen must be opened before ScoreActivity. open() does the
 * login, that visit and a wait for the record, then launches ScoreActivity and waits for its
 * total. The tests read the totals and today's list, follow each entry link, and check that a
 * second home visit on the same day shows no toast. They also check that an account without
 * credits starts counting from zero.
 */
package com.eldatro.riskconsult.ui.score

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.activity.MultipleWebActivity
import com.eldatro.riskconsult.ui.activity.MyGroupActivity
import com.eldatro.riskconsult.ui.activity.ScoreDetailsActivity
import com.eldatro.riskconsult.ui.main.MainActivity
import com.eldatro.riskconsult.ui.score.exam.MyExamActivity
import com.eldatro.riskconsult.ui.score.mall.ShopMallActivity
import com.eldatro.riskconsult.ui.score.task.ScoreActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** 学习积分：学分与今日记录来自后台（当天首次进首页得每日登录学分），入口打开各自页面，点今日记录去完成该任务 */
@RunWith(RobolectricTestRunner::class)
class ScoreActivityTest {
    /**
     * Shared by two tests. It returns only once tvMaxScore shows the expected total, so the
     * assertions that follow run after the credit data has reached the screen.
     */
    private fun open(): ScoreActivity {
        TestBackend.login()
        // today's first visit to the home screen earns the daily-login credit, added to the total and the available credits
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The record must match both user 1 and today's ISO date, so a seeded record from another
        // user or another day does not end the wait.
        TestBackend.waitFor { TestBackend.server.collection("coinRecords").any { it["userId"].asString == "1" && it["date"].asString == LocalDate.now().toString() } }
        val page = Robolectric.buildActivity(ScoreActivity::class.java, Intent()).setup().get()
        TestBackend.waitFor { page.findViewById<TextView>(R.id.tvMaxScore).text.toString() == "1205" }
        return page
    }

    @Test
    fun showsCreditsAndOpensLinks() {
        val page = open()
        assertEquals("可用学分：505", page.findViewById<TextView>(R.id.tvCurrentScore).text.toString())
        assertEquals("今日已累计 5学分", page.findViewById<TextView>(R.id.tvTodayScore).text.toString())
        val list = page.findViewById<RecyclerView>(R.id.mRecyclerView)
        // measure(0, 0) passes UNSPECIFIED specs. The fixed 1000 by 2000 layout then creates
        // holders for the first rows.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("每日登录  +5分", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvContent).text.toString())
        // Each click records one intent, and nextStartedActivity removes it, so each assertion
        // reads the intent produced by its own click.
        mapOf(R.id.tvScoreExplain to MultipleWebActivity::class, R.id.linearShopMall to ShopMallActivity::class, R.id.linearExam to MyExamActivity::class,
            R.id.linearGroup to MyGroupActivity::class, R.id.tvScoreExplainDetails to ScoreDetailsActivity::class).forEach { (id, screen) ->
            page.findViewById<View>(id).performClick()
            assertEquals(screen.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun dailyLoginIsAnnouncedOnlyWhenCredited() {
        TestBackend.login("13800000002", "654321")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The first home visit of the day must be credited and announced by this toast.
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "每日登录，学分 +5" }
        // Toasts are cleared so the next check sees only what the second visit shows.
        ShadowToast.reset()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // There is nothing positive to wait for, so a fixed pause plus a looper idle gives the
        // second visit time to finish its backend call and post any toast.
        Thread.sleep(1000); shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShadowToast.showedToast("每日登录，学分 +5"))
    }

    /** 没有学分账户的账号（种子里的王医生、新注册的）：学分从 0 记起，每日登录学分记入，学习积分显示所得 */
    @Test
    fun creditsOfAnAccountWithoutOneStartFromZero() {
        // Account 3 has no credit account in the seed data, so its totals come only from records
        // created during this test.
        TestBackend.login("13800000003", "111111")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        TestBackend.waitFor { TestBackend.server.collection("coinRecords").any { it["userId"].asString == "3" && it["date"].asString == LocalDate.now().toString() } }
        // 兑换扣的学分不算今日所得
        TestBackend.server.collection("coinRecords").add(com.google.gson.JsonParser.parseString("""{"userId": "3", "date": "${LocalDate.now()}", "taskType": 0, "taskCoin": -2, "remark": "兑换"}""").asJsonObject)
        val page = Robolectric.buildActivity(ScoreActivity::class.java, Intent()).setup().get()
        TestBackend.waitFor { page.findViewById<TextView>(R.id.tvMaxScore).text.toString() == "5" }
        assertEquals("可用学分：5", page.findViewById<TextView>(R.id.tvCurrentScore).text.toString())
        assertEquals("今日已累计 5学分", page.findViewById<TextView>(R.id.tvTodayScore).text.toString())
    }

    @Test
    fun taskShortcutOpensItsScreen() {
        val page = open()
        val list = page.findViewById<RecyclerView>(R.id.mRecyclerView)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Row 0 is today's daily-login task. Clicking the whole row must open MainActivity with
        // index 0.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(0, next.getIntExtra("index", -1))
    }
}
