package com.eldatro.riskconsult.ui.ultrasoun.expert

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.activity.PutQuestionActivity
import com.eldatro.riskconsult.ui.ultrasoun.expert.qa.QAFragment
import com.eldatro.riskconsult.ui.ultrasoun.expert.visit.VisitTimeFragment
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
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
    @Before
    fun login() { TestBackend.server; TestBackend.login() }

    private fun home(userId: String = "2") = Robolectric.buildActivity(ExpertHomeActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ExpertHomeActivity::class.java).putExtra("userId", userId)).setup().get()

    private fun qaTitles(a: ExpertHomeActivity): List<String> {
        val rv = a.supportFragmentManager.fragments.filterIsInstance<QAFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.mRecyclerView) ?: return emptyList()
        return (0 until rv.adapter!!.itemCount).map { i ->
            rv.layoutManager!!.findViewByPosition(i)?.findViewById<TextView>(R.id.tvTitle)?.text.toString()
        }
    }

    @Test
    fun followAndUnfollowChangeTheFansCount() {
        val a = home()
        val fans = a.findViewById<TextView>(R.id.tvFans)
        TestBackend.waitFor { a.findViewById<TextView>(R.id.tvName).text == "李医生" }
        val before = fans.text.toString().toInt()   // other tests may follow this expert first
        val follow = a.findViewById<TextView>(R.id.tvFollow1)
        follow.performClick()
        TestBackend.waitFor { fans.text == "${before + 1}" }
        assertEquals("取消关注", follow.text.toString())
        follow.performClick()
        TestBackend.waitFor { fans.text == "$before" }
        assertEquals("+关注", follow.text.toString())
    }

    @Test
    fun questionAskedFromTheHomepageAppearsInItsQAList() {
        val a = home()
        TestBackend.waitFor { qaTitles(a).contains("甲状腺结节 TI-RADS 4a 如何随访？") }
        a.findViewById<android.view.View>(R.id.putQuestion).performClick()
        val ask = shadowOf(a).nextStartedActivity
        val put = Robolectric.buildActivity(PutQuestionActivity::class.java, ask).setup().get()
        ShadowDialog.getLatestDialog()?.dismiss()
        put.rightView!!.performClick()
        assertEquals("请填写标题！", ShadowToast.getTextOfLatestToast())
        put.findViewById<EditText>(R.id.edtTitle).setText("乳腺结节 BI-RADS 3 类要穿刺吗？")
        put.findViewById<EditText>(R.id.edtContent).setText("12mm，边界清")
        TestBackend.waitFor { put.findViewById<TextView>(R.id.tvLable).performClick(); ShadowDialog.getLatestDialog()?.isShowing == true }
        val sure = ShadowDialog.getLatestDialog().window!!.decorView.touchables.filterIsInstance<TextView>().first { it.text == "确定" }
        sure.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        put.rightView!!.performClick()
        TestBackend.waitFor { put.isFinishing }
        val again = home()
        TestBackend.waitFor { qaTitles(again).contains("乳腺结节 BI-RADS 3 类要穿刺吗？") }
    }

    @Test
    fun sundayClinicShowsInTheSundayColumn() {
        val sunday = Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY) }.timeInMillis
        TestBackend.server.collection("experts").first { it.get("userId").asString == "3" }
            .add("expWorkRes", JsonParser.parseString("""[{"workDay": $sunday, "type": 0, "level": 0}]"""))
        val a = home("3")
        val grid = { a.supportFragmentManager.fragments.filterIsInstance<VisitTimeFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.mRecyclerView) }
        TestBackend.waitFor { grid()?.findViewHolderForAdapterPosition(15) != null }
        assertEquals("专", grid()!!.findViewHolderForAdapterPosition(15)!!.itemView.findViewById<TextView>(R.id.tvVisit).text.toString())
    }
}
