/*
 * Tests of the exam page: the notice dialog that gates the start, answering three questions,
 * submitting for score and rank, the rank recomputed later from My Exams, and the countdown of an
 * exam longer than an hour. Both tests use paper E1 in group G100 and write backend records along
 * the way. The @After hook deletes user 1's submissions and any with score 60 so later tests start
 * without them.
 */
package com.eldatro.riskconsult.ui.score

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.score.exam.MyExamActivity
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen
import com.eldatro.riskconsult.ui.score.exam.examquestion.ExamFinishDialog
import com.eldatro.riskconsult.ui.score.exam.examquestion.ExamNoteDialog2
import com.eldatro.riskconsult.ui.score.exam.examquestion.ExamQuestionActivity
import com.eldatro.riskconsult.ui.score.exam.list.ExamListFragment
import com.eldatro.riskconsult.widget.fill.FillBlankView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExamQuestionTest {
    @Test
    fun takesTheExamAndGetsScoreAndRank() {
        TestBackend.login()
        TestBackend.server.collection("groupMembers").add(com.google.gson.JsonParser.parseString("""{"userId": "1", "groupCode": "G100"}""").asJsonObject)
        // isNote is set here, unlike in the countdown test, and this test waits for the note
        // dialog before starting.
        val paper = ExamPaperBeen().apply { id = "E1"; groupCode = "G100"; title = "超声基础知识月考"; isNote = true }
        val page = Robolectric.buildActivity(ExamQuestionActivity::class.java, Intent().putExtra("paper", paper)).setup().get()
        // 须知：强制阅读倒计时结束后才能勾选同意
        var note: ExamNoteDialog2? = null
        // Re-finds the dialog on each poll because it may not be added yet, and stops once the
        // agreement box is enabled.
        TestBackend.waitFor { note = page.supportFragmentManager.findFragmentByTag(ExamNoteDialog2::class.java.simpleName) as ExamNoteDialog2?; note?.view?.findViewById<View>(R.id.tvAgreement)?.isEnabled == true }
        // Confirming stays disabled until the agreement is ticked.
        assertFalse(note!!.requireView().findViewById<View>(R.id.tvSure).isEnabled)
        note!!.requireView().findViewById<TextView>(R.id.tvAgreement).performClick()
        note!!.requireView().findViewById<TextView>(R.id.tvSure).performClick()
        // Text in tvContent2 means the paper information has loaded and the start button can be
        // used.
        TestBackend.waitFor { page.findViewById<TextView>(R.id.tvContent2).text.isNotEmpty() }
        page.findViewById<TextView>(R.id.tvStart).performClick()
        val list = page.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Twelve adapter rows; the positions used below (1, 5, 9, 11) depend on that layout, with
        // row 11 holding the submit button.
        TestBackend.waitFor { list.visibility == View.VISIBLE && list.adapter!!.itemCount == 12 }
        // Idles the looper, then lays the list out exactly 1000x20000 so all twelve rows bind and
        // any position has a holder.
        fun row(i: Int): View {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 20000)
            return list.findViewHolderForAdapterPosition(i)!!.itemView
        }
        row(1).performClick() // Q1 选 A（对）
        row(5).performClick() // Q2 只选微钙化（漏选，错）
        (row(9).findViewById<View>(R.id.tvQuestionTitle) as FillBlankView).fillAnswer(0, "mhz") // Q3 填错
        // Each answer is stored on the server before submit; the wait needs at least three
        // examAnswers records for user 1.
        TestBackend.waitFor { TestBackend.server.collection("examAnswers").count { it["userId"].asString == "1" } >= 3 }
        row(11).findViewById<Button>(R.id.btSubmit).performClick()
        var finish: ExamFinishDialog? = null
        TestBackend.waitFor { finish = page.supportFragmentManager.findFragmentByTag(ExamFinishDialog::class.java.simpleName) as ExamFinishDialog?; finish?.view != null }
        // Only the first two lines of the result text are compared: a score of 40 and rank 1, as
        // the only submitter so far.
        assertEquals("本次考试得分：40\n当前排名：1", finish!!.requireView().findViewById<TextView>(R.id.mTextView).text.lines().take(2).joinToString("\n"))
        // 交完的考试仍在近期考试里（已完成，查看排名），排名按此刻的得分：之后交卷的 60 分排在前面
        TestBackend.server.collection("examSubmits").add(com.google.gson.JsonParser.parseString("""{"userId": "2", "examId": "E1", "score": 60, "asReview": 0}""").asJsonObject)
        val mine = Robolectric.buildActivity(MyExamActivity::class.java, Intent()).setup().get()
        val recent = mine.supportFragmentManager.fragments.filterIsInstance<ExamListFragment>()[0]
        val list2 = recent.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        // The recent-exam list holds only E1.
        TestBackend.waitFor { list2.adapter!!.itemCount == 1 }
        list2.measure(0, 0); list2.layout(0, 0, 1000, 2000)
        val card = list2.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("已完成", card.findViewById<TextView>(R.id.tvStatus).text.toString())
        card.findViewById<TextView>(R.id.tvBottomRight).performClick()
        TestBackend.waitFor { finish = recent.childFragmentManager.findFragmentByTag(ExamFinishDialog::class.java.simpleName) as ExamFinishDialog?; finish?.view != null }
        // Line index 1 of the result text holds the rank.
        assertEquals("当前排名：2", finish!!.requireView().findViewById<TextView>(R.id.mTextView).text.lines()[1])
    }

    /** 超过一小时的考试：倒计时显示全部剩余分钟 */
    @Test
    fun countdownOfALongExamShowsAllMinutes() {
        TestBackend.login()
        // Edits the first examInfos record in place, so the 90-minute duration applies to this
        // page.
        val info = TestBackend.server.collection("examInfos")[0]
        info.addProperty("duration", 90)
        val paper = ExamPaperBeen().apply { id = "E1"; groupCode = "G100"; title = "超声基础知识月考" }
        val page = Robolectric.buildActivity(ExamQuestionActivity::class.java, Intent().putExtra("paper", paper)).setup().get()
        TestBackend.waitFor { page.findViewById<TextView>(R.id.tvContent2).text.isNotEmpty() }
        page.findViewById<TextView>(R.id.tvStart).performClick()
        val title = page.findViewById<TextView>(R.id.tvTitle)
        TestBackend.waitFor { title.text.startsWith("剩余时间") }
        // Restores the duration and removes user 1's in-progress exam before the assertion, so a
        // failed check below still leaves the backend as other tests expect.
        info.addProperty("duration", 30)
        TestBackend.server.collection("examings").removeIf { it["userId"].asString == "1" }
        // Accepts 90:00 or any 89:xx because the countdown may tick between the start and this
        // check; the actual text is the failure message.
        assertTrue(title.text.toString(), Regex("剩余时间 (90:00|89:\\d\\d)").matches(title.text))
    }

    @After
    fun forgetTheSubmission() {
        // Removes user 1's submissions and the score-60 record added by the first test.
        TestBackend.server.collection("examSubmits").removeIf { it["userId"].asString == "1" || it["score"].asInt == 60 }
    }
}
