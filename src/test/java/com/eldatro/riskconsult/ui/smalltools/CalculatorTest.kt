/*
 * Exercises each small-tool calculator screen through a shared helper. calc fills the numbered
 * inputs in order, sets the four checkboxes from a list of indices, clicks calculate, idles the
 * main looper and returns the result text. Each test feeds two hand-checked inputs and then empty
 * input, and some also feed a value out of range whose toast names the field. The infection and
 * insulin calculators show their results in a dialog fragment found by tag. The nt, poo and vomit
 * tests start and log in to TestBackend first, because part of their output depends on backend
 * data.
 */
package com.eldatro.riskconsult.ui.smalltools

import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorActivity
import com.eldatro.riskconsult.ui.smalltools.hba1c.CalculatorHbA1cActivity
import com.eldatro.riskconsult.ui.smalltools.hcg.CalculatorHCGActivity
import com.eldatro.riskconsult.ui.smalltools.infected.CalculatorInfectedActivity
import com.eldatro.riskconsult.ui.smalltools.insulin.CalculatorInsulinActivity
import com.eldatro.riskconsult.ui.smalltools.mca.CalculatorMCAActivity
import com.eldatro.riskconsult.ui.smalltools.nt.CalculatorNTActivity
import com.eldatro.riskconsult.ui.smalltools.poo.CalculatorPOOActivity
import com.eldatro.riskconsult.ui.smalltools.pretermrisk.CalculatorPretermRiskActivity
import com.eldatro.riskconsult.ui.smalltools.taps.CalculatorTapsActivity
import com.eldatro.riskconsult.ui.smalltools.vomit.CalculatorVomitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** 每个计算器：两组手算过的输入得到正确结果，空输入只提示不计算 */
@RunWith(RobolectricTestRunner::class)
class CalculatorTest {

    /**
     * Input i goes to field i + 1, so at most seven inputs can be passed.
     */
    private val fields = intArrayOf(R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6, R.id.et7)
    /**
     * The checked list holds zero-based positions in this array.
     */
    private val checks = intArrayOf(R.id.cb1, R.id.cb2, R.id.cb3, R.id.cb4)

    /** 启动界面，填入 inputs、勾选 checked 中的项，点计算，返回结果文字 */
    private fun <A : BaseCalculatorActivity<*>> A.calc(vararg inputs: String, checked: List<Int> = emptyList()): String {
        inputs.forEachIndexed { i, s -> findViewById<EditText>(fields[i]).setText(s) }
        // Every checkbox is set, not only the listed ones, so checks left from a previous call are
        // cleared. This relies on cb1 to cb4 being found on each calculator screen.
        checks.forEachIndexed { i, id -> findViewById<CheckBox>(id).isChecked = i in checked }
        findViewById<TextView>(R.id.btCalculate).performClick()
        // Idling runs the work the click posted to the main thread, such as toasts and dialog
        // commits, before the result is read.
        shadowOf(Looper.getMainLooper()).idle()
        return findViewById<TextView>(R.id.tvResult).text.toString()
    }

    private fun <A : BaseCalculatorActivity<*>> launch(cls: Class<A>): A = Robolectric.buildActivity(cls).setup().get()

    /** 空输入：提示且结果不变 */
    private fun <A : BaseCalculatorActivity<*>> A.assertRejectsEmpty(size: Int) {
        // The result text is captured first, so an empty submit must leave it unchanged.
        val before = findViewById<TextView>(R.id.tvResult).text.toString()
        ShadowToast.reset()
        // Array(size) { "" } builds size empty strings, spread into the vararg, so every input
        // field is cleared.
        assertEquals(before, calc(*Array(size) { "" }))
        // Any prompt beginning with "请" counts as the rejection message.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请"))
    }

    /**
     * The failure message names the missing part and the full text.
     */
    private fun assertHas(text: String, vararg parts: String) = parts.forEach { assertTrue("$it in $text", text.contains(it)) }

    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /**
     * Dismissal is committed asynchronously. Idling finishes it, so findFragmentByTag no longer
     * finds the dialog afterwards.
     */
    private fun DialogFragment.close() = dismiss().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun toolListOpensCalculator() {
        val activity = Robolectric.buildActivity(AssistantToolActivity::class.java).setup().get()
        val list = activity.findViewById<android.view.ViewGroup>(R.id.llTools)
        // The tool list holds 10 entries, and child 5 opens the NT calculator.
        assertEquals(10, list.childCount)
        list.getChildAt(5).performClick()
        assertEquals(CalculatorNTActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun hbA1c() = launch(CalculatorHbA1cActivity::class.java).run {
        assertHas(calc("7"), "154.2 mg/dL", "8.5 mmol/L")
        assertHas(calc("8"), "182.9 mg/dL", "10.1 mmol/L")
        assertRejectsEmpty(1)
        calc("25")
        assertEquals("第1项应在 3~20 之间", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun hcg() = launch(CalculatorHCGActivity::class.java).run {
        // 100 rising to 200 over the two days, or 48 hours, doubles exactly once, so the doubling
        // time is 48.0 hours and the rise is 100%.
        assertHas(calc("2024-03-01", "100", "2024-03-03", "200"), "倍增时间 48.0 小时", "升幅 100%", "升幅正常")
        // 1000 rising to 1300 over 48 hours is a 30% rise. The doubling time is 48 × ln 2 / ln 1.3
        // ≈ 126.8 hours.
        assertHas(calc("2024-03-01", "1000", "2024-03-03", "1300"), "倍增时间 126.8 小时", "升幅 30%", "低于")
        assertRejectsEmpty(4)
        calc("2024-03-01", "100", "2024-03-03", "0")
        // 0 is below the allowed range of the fourth field.
        assertEquals("第4项应在 1~1000000 之间", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun infected() = launch(CalculatorInfectedActivity::class.java).run {
        calc("0", "0", "10", "8", "9", "10")
        // Results appear in a dialog tagged "infected" rather than in tvResult.
        var dialog = supportFragmentManager.findFragmentByTag("infected") as DialogFragment
        assertEquals("正常", dialog.text(R.id.tvResult1))
        assertEquals("低危", dialog.text(R.id.tvResult4))
        dialog.close()
        calc("1", "1", "20", "26", "6", "8", checked = listOf(0))
        dialog = supportFragmentManager.findFragmentByTag("infected") as DialogFragment
        assertEquals(listOf("破膜 20 小时", "总分 6 分"), listOf(dialog.text(R.id.tvValue1), dialog.text(R.id.tvValue4)))
        assertEquals(listOf("破膜时间过长，感染高危", "滞产", "轻度窒息", "高危"),
            listOf(R.id.tvResult1, R.id.tvResult2, R.id.tvResult3, R.id.tvResult4).map { dialog.text(it) })
        dialog.close()
        assertRejectsEmpty(6)
        // Both earlier dialogs were closed, so null here shows the empty submit opened no new one.
        assertEquals(null, supportFragmentManager.findFragmentByTag("infected"))
    }

    /** Apgar 5 分与 10 分都低于 7：窒息只算 1 分 */
    @Test
    fun infectedCountsAsphyxiaOnce() = launch(CalculatorInfectedActivity::class.java).run {
        calc("0", "0", "10", "8", "6", "6")
        val dialog = supportFragmentManager.findFragmentByTag("infected") as DialogFragment
        assertEquals(listOf("总分 1 分", "低危"), listOf(dialog.text(R.id.tvValue4), dialog.text(R.id.tvResult4)))
    }

    @Test
    fun insulin() = launch(CalculatorInsulinActivity::class.java).run {
        calc("60", "30")
        var dialog = supportFragmentManager.findFragmentByTag("insulin") as DialogFragment
        // The daily total of 54 splits into 36 before breakfast (24 intermediate-acting + 12
        // short-acting) and 18 for the evening (9 + 9).
        assertEquals("早餐前：中效 24.0 U + 短效 12.0 U（全天 54.0 U）", dialog.text(R.id.tvMorning))
        assertEquals(listOf("晚餐前：短效 9.0 U", "睡前：中效 9.0 U"), listOf(dialog.text(R.id.tvNight), dialog.text(R.id.tvHs)))
        dialog.close()
        calc("60", "20")
        dialog = supportFragmentManager.findFragmentByTag("insulin") as DialogFragment
        // With a total of 48, the morning share of 32 splits into 21.3 + 10.7, and the bedtime
        // dose is 8.
        assertEquals("早餐前：中效 21.3 U + 短效 10.7 U（全天 48.0 U）", dialog.text(R.id.tvMorning))
        assertEquals("睡前：中效 8.0 U", dialog.text(R.id.tvHs))
        dialog.close()
        assertRejectsEmpty(2)
        assertEquals(null, supportFragmentManager.findFragmentByTag("insulin"))
    }

    @Test
    fun mca() = launch(CalculatorMCAActivity::class.java).run {
        // MoM is the measured value over the median: 61 / 40.0 ≈ 1.52. The second case gives 30 /
        // 25.3 ≈ 1.19.
        assertHas(calc("30", "0", "61"), "中位数 40.0 cm/s", "MoM 1.52", "中重度贫血")
        assertHas(calc("20", "0", "30"), "中位数 25.3 cm/s", "MoM 1.19", "未提示胎儿贫血")
        assertRejectsEmpty(3)
    }

    @Test
    fun nt() {
        // The bare property read is there only for its side effect: the backend exists before
        // login.
        TestBackend.server
        TestBackend.login()
        launch(CalculatorNTActivity::class.java).run {
            assertHas(calc("4.0", "60"), "染色体异常：21.1%", "胎死宫内：2.7%", "严重结构畸形：10.0%", "存活且正常：70.0%")
            // The advice text arrives after the computed figures, so it is awaited separately.
            val noted = { TestBackend.waitFor { findViewById<TextView>(R.id.tvResult).text.contains("胎儿超声心动图") } }
            noted()
            assertHas(calc("2.0", "60"), "染色体异常：0.2%", "存活且正常：97.0%")
            TestBackend.waitFor { findViewById<TextView>(R.id.tvResult).text.contains("NT 在头臀长 60 mm 的正常范围内") }
            assertRejectsEmpty(2)
        }
    }

    @Test
    fun poo() {
        TestBackend.server
        TestBackend.login()
        val now = java.util.Calendar.getInstance()
        // yearMonth uses a zero-padded month. The day of each record equals its user id, so user
        // 1's record falls on day 1.
        val month = "%d-%02d".format(now[java.util.Calendar.YEAR], now[java.util.Calendar.MONTH] + 1)
        listOf("1", "2").forEach { uid -> TestBackend.server.collection("pooHistory").add(com.google.gson.JsonObject().apply {
            addProperty("userId", uid); addProperty("yearMonth", month); addProperty("year", now[java.util.Calendar.YEAR])
            addProperty("month", now[java.util.Calendar.MONTH] + 1); addProperty("day", uid.toInt()) }) }
        launch(CalculatorPOOActivity::class.java).run {
            // 本月的、本人的记录
            TestBackend.waitFor { findViewById<TextView>(R.id.tvResult).text == "历史经期：${now[java.util.Calendar.YEAR]}-${now[java.util.Calendar.MONTH] + 1}-1" }
            // In both cases the ovulation day is the cycle start plus the cycle length minus 14: 1
            // + 28 − 14 = 15 March, and 20 + 30 − 14 = 36 January, which is 5 February.
            assertEquals("经期：3月1日~3月5日\n易孕期：3月10日~3月16日\n排卵日：3月15日", calc("2024-03-01", "28", checked = listOf(0)))
            assertEquals("经期：1月20日~1月24日\n易孕期：1月31日~2月7日\n排卵日：2月5日", calc("2024-01-20", "30"))
            assertRejectsEmpty(2)
            // 50 is above the allowed cycle range of 21 to 45.
            calc("2024-03-01", "50")
            assertEquals("第2项应在 21~45 之间", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun pretermRisk() = launch(CalculatorPretermRiskActivity::class.java).run {
        assertEquals("35周前早产相对危险度 9.49\n短宫颈，早产高风险", calc("20", "22"))
        assertEquals("35周前早产相对危险度 1.98\n早产风险增加", calc("38", "24"))
        assertRejectsEmpty(2)
    }

    @Test
    fun taps() = launch(CalculatorTapsActivity::class.java).run {
        assertEquals("评分 0 分\n分级：轻度", calc("9", "140"))
        assertEquals("评分 5 分\n分级：中度", calc("3", "128", checked = listOf(0, 2)))
        assertRejectsEmpty(2)
    }

    @Test
    fun vomit() {
        TestBackend.server
        TestBackend.login()
        launch(CalculatorVomitActivity::class.java).run {
            assertHas(calc("0", "0", "0"), "PUQE 评分 3 分：轻度")
            // The hint comes from a later update, so the wait runs after each calculation.
            val hinted = { TestBackend.waitFor { findViewById<TextView>(R.id.tvResult).text.contains("少量多餐") } }
            hinted()
            assertHas(calc("5", "4", "7"), "PUQE 评分 12 分：重度")
            hinted()
            assertRejectsEmpty(3)
        }
    }
}
