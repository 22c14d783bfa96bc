/*
 * Drives the exam list screen against the TestBackend server. The test logs in, adds a group
 * membership for user 1 and three extra exams cloned from E1, and expects the list to show exactly
 * two rows. It then cuts the exams back to E1 and lays the list out so it can read the first row's
 * status. Next it follows the first row's left button into LearnDataActivity and opens the member
 * screen directly. Last, it checks that the right button starts ExamQuestionActivity with a paper
 * whose isNote flag is set.
 */
package com.eldatro.riskconsult.ui.score

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.score.exam.MyExamActivity
import com.eldatro.riskconsult.ui.score.exam.data.LearnDataActivity
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen
import com.eldatro.riskconsult.ui.score.exam.examquestion.ExamQuestionActivity
import com.eldatro.riskconsult.ui.score.exam.member.MemberManagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyExamTest {
    @Test
    fun listsMyExamsAndEntersOne() {
        TestBackend.login()
        // the seeded users belong to no exam group: test code makes 张医生 a member of E1's group
        TestBackend.server.collection("groupMembers").add(com.google.gson.JsonParser.parseString("""{"userId": "1", "groupCode": "G100"}""").asJsonObject)
        // Permissions are granted before any screen is built, so any permission check made by the
        // exam screens passes under the test runner.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // his group's ended exam is past and its upcoming one recent; another group's open exam is not his
        val exams = TestBackend.server.collection("exams")
        // Each deepCopy keeps every field of E1 and overrides one property, so each extra exam
        // differs from E1 only in its end time, its start time or its group.
        exams += exams[0].deepCopy().apply { addProperty("id", "E2"); addProperty("endTime", 1600000001000) }
        exams += exams[0].deepCopy().apply { addProperty("id", "E3"); addProperty("startTime", 4102444000000) }
        exams += exams[0].deepCopy().apply { addProperty("id", "E4"); addProperty("groupCode", "G300") }
        val page = Robolectric.buildActivity(MyExamActivity::class.java, Intent()).setup().get()
        val list = page.supportFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        // Of E1 to E4, only two rows are expected. waitFor polls because the list is filled from
        // an asynchronous backend reply.
        TestBackend.waitFor { list.adapter!!.itemCount == 2 }
        // The other exams are removed once the count is checked, so calls made by the screens
        // opened after this point can only find E1. Idling the main looper runs whatever those
        // changes posted.
        exams.removeIf { it["id"].asString != "E1" }
        shadowOf(Looper.getMainLooper()).idle()
        // A RecyclerView creates no view holders until it is measured and laid out. An exact 1000
        // by 4000 size gives room for the rows, so findViewHolderForAdapterPosition(0) is not
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("正在进行", row.findViewById<TextView>(R.id.tvStatus).text)
        row.findViewById<TextView>(R.id.tvBottomLeft).performClick()
        // The click only records an intent on the activity's shadow, so the test builds
        // LearnDataActivity itself from that recorded intent.
        val data = Robolectric.buildActivity(LearnDataActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        TestBackend.waitFor { data.findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount == 1 }
        // The extras match E1 and the G100 membership added above, so the member list is expected
        // to hold that one member.
        val members = Robolectric.buildActivity(MemberManagerActivity::class.java, Intent().putExtra("examId", "E1").putExtra("groupCode", "G100")).setup().get()
        TestBackend.waitFor { members.findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount == 1 }
        row.findViewById<TextView>(R.id.tvBottomRight).performClick()
        var next: Intent? = null
        // The start of the question screen may wait for a backend reply, so the recorded intent is
        // polled instead of read once.
        TestBackend.waitFor { next = shadowOf(page).nextStartedActivity; next != null }
        assertEquals(ExamQuestionActivity::class.java.name, next!!.component!!.className)
        // The paper extra is read back as a Serializable and cast to ExamPaperBeen.
        assertTrue((next!!.getSerializableExtra("paper") as ExamPaperBeen).isNote)
    }
}
