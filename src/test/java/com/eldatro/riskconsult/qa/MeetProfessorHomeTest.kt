package com.eldatro.riskconsult.qa

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.dialog.DeleteHintDialog
import com.eldatro.riskconsult.ui.qa.shunt.CommentActivity
import com.eldatro.riskconsult.ui.qa.special.home.MeetProfessorHomeActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeetProfessorHomeTest {
    @Test
    fun listsMyAnsweredQuestionsOpensOneAndDeletesTheAnswer() {
        TestBackend.server; TestBackend.login("13800000002", "654321")
        val app = RuntimeEnvironment.getApplication()
        val a = Robolectric.buildActivity(MeetProfessorHomeActivity::class.java, Intent(app, MeetProfessorHomeActivity::class.java).putExtra("userId", "2")).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { rv.getChildAt(0) != null }
        val row = rv.getChildAt(0)
        assertEquals("甲状腺结节 TI-RADS 4a 如何随访？", row.findViewById<TextView>(R.id.tvTitle).text.toString())
        val reply = row.findViewById<RecyclerView>(R.id.rcvReplay).getChildAt(0).findViewById<TextView>(R.id.mTextView)
        assertEquals("王医生：谢谢老师，3 个月复查可以吗？", reply.text.toString())

        row.performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(CommentActivity::class.java.name, started.component!!.className)
        assertEquals("q1", started.getStringExtra("id"))

        row.findViewById<View>(R.id.tvDelete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        a.supportFragmentManager.fragments.filterIsInstance<DeleteHintDialog>().first().requireView().findViewById<View>(R.id.tvSure).performClick()
        TestBackend.waitFor { rv.getChildAt(0).findViewById<View>(R.id.tvDelete).visibility == View.GONE }
        assertEquals(0, TestBackend.server.collection("answers").count { it.get("id").asString == "a1" })

        // 列出的是本人回答过的问题：新回答的问题在列，已删的回答不再出现
        TestBackend.server.collection("questions").add(JsonParser.parseString("""{"id": "q9", "title": "乳腺结节如何分级？"}""").asJsonObject)
        TestBackend.server.collection("answers").add(JsonParser.parseString("""{"id": "a9", "answerId": "a9", "questionId": "q9", "userId": "2", "content": "BI-RADS"}""").asJsonObject)
        val again = Robolectric.buildActivity(MeetProfessorHomeActivity::class.java, Intent(app, MeetProfessorHomeActivity::class.java)).setup().get().findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { again.getChildAt(0) != null }
        val titles = (0 until again.childCount).map { again.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() }
        assertEquals(listOf("乳腺结节如何分级？"), titles.filter { it != "甲状腺结节 TI-RADS 4a 如何随访？" })
    }
}
