/*
 * One end-to-end test of the question-and-answer flow: from an expert's home page the first
 * question opens CommentActivity, an answer with text and a picture is published through
 * ReleaseCommentActivity, then liked, checked after reopening, deleted, and the input draft
 * checked. The rows and row helpers search only the RecyclerView children currently attached,
 * matching on tvContent text; row returns null when no attached row has that text, which the waits
 * use to detect answers appearing and disappearing.
 */
package com.eldatro.riskconsult.ui.qa.shunt

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.qa.details.comment.CommentDetailsDialog
import com.eldatro.riskconsult.ui.qa.details.comment.CommentInputDialog
import com.eldatro.riskconsult.ui.qa.release.ReleaseCommentActivity
import com.eldatro.riskconsult.ui.ultrasoun.expert.ExpertHomeActivity
import com.eldatro.riskconsult.ui.ultrasoun.expert.qa.QAFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CommentActivityTest {
    /**
     * Uses attached children rather than adapter positions, so only rows currently laid out are
     * visible to it.
     */
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it) }
    private fun row(rv: RecyclerView, text: String) = rows(rv).firstOrNull { it.findViewById<TextView>(R.id.tvContent).text == text }

    @Test
    fun aQuestionIsAnsweredWithTextAndAPictureLikedAndDeleted() {
        // Reads TestBackend.server only for the side effect of that access, before setPaid and
        // login run.
        TestBackend.server; TestBackend.setPaid(); TestBackend.login()
        val app = RuntimeEnvironment.getApplication()
        // Opens the home page of expert user 2, whose question list holds question q1.
        val home = Robolectric.buildActivity(ExpertHomeActivity::class.java, Intent(app, ExpertHomeActivity::class.java).putExtra("userId", "2")).setup().get()
        val qaList = { home.supportFragmentManager.fragments.filterIsInstance<QAFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.mRecyclerView) }
        TestBackend.waitFor { qaList()?.getChildAt(0) != null }
        // 回答数、浏览数按存下的回答与打开次数
        val answers = { TestBackend.server.collection("answers").count { it.get("questionId").asString == "q1" } }
        // Captured once before any opening; the later label expects two more reads after the
        // question screen is opened twice.
        val reads = TestBackend.server.collection("questions").first { it.get("id").asString == "q1" }.get("readNum").asInt
        assertEquals("${answers()}人回答 · ${reads}人浏览", qaList()!!.getChildAt(0).findViewById<TextView>(R.id.tvNum).text.toString())
        qaList()!!.getChildAt(0).performClick()
        // The intent from the row tap is reused to build CommentActivity, and copied later to open
        // it a second time.
        val opened = shadowOf(home).nextStartedActivity
        val a = Robolectric.buildActivity(CommentActivity::class.java, opened).setup().get()
        val f = a.supportFragmentManager.fragments.filterIsInstance<CommentFragment>().first()
        val rv = f.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { row(rv, "建议 6 个月后复查超声") != null }
        TestBackend.waitFor { f.requireView().findViewById<TextView>(R.id.tvQuestionTitle).text.toString() == "甲状腺结节 TI-RADS 4a 如何随访？" }

        f.requireView().findViewById<View>(R.id.tvAnswer).performClick()
        // Idling the main looper runs the pending dialog transaction so the input dialog can be
        // found.
        shadowOf(Looper.getMainLooper()).idle()
        val input = f.childFragmentManager.fragments.filterIsInstance<CommentInputDialog>().first().requireView()
        input.findViewById<EditText>(R.id.edtComment).setText("结节稳定，年度随访即可")
        // A three-byte file is enough because only its presence and count are checked.
        val picture = File(app.cacheDir, "answer.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        input.findViewById<View>(R.id.tvPicture).performClick()
        // Feeds the file back as if a picker had returned it, with request code 9999 and
        // RESULT_OK; this leads the activity to start ReleaseCommentActivity, read on the next
        // line.
        f.onActivityResult(9999, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val release = Robolectric.buildActivity(ReleaseCommentActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        // Tapping the title bar's right action publishes; the wait requires both that the release
        // screen finished and that the answer row reached the original list.
        release.rightView!!.performClick()
        TestBackend.waitFor { release.isFinishing && row(rv, "结节稳定，年度随访即可") != null }
        val mine = row(rv, "结节稳定，年度随访即可")!!
        // The picture label counts the one attached file.
        assertEquals("查看图片(1)", mine.findViewById<TextView>(R.id.tvPicture).text.toString())

        mine.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the answer row opens a CommentDetailsDialog in the fragment's child manager.
        val details = f.childFragmentManager.fragments.filterIsInstance<CommentDetailsDialog>().first().requireView()
        details.findViewById<View>(R.id.tvThumb).performClick()
        // The like must show both on the list row and on the dialog's thumb text.
        TestBackend.waitFor { row(rv, "结节稳定，年度随访即可")!!.findViewById<TextView>(R.id.tvThumb).isSelected }
        assertEquals("赞 1", details.findViewById<TextView>(R.id.tvThumb).text.toString())
        // 重新打开：本人赞过的回答仍为已赞、赞数不变
        val again = Robolectric.buildActivity(CommentActivity::class.java, Intent(opened)).setup().get()
        val rv2 = again.supportFragmentManager.fragments.filterIsInstance<CommentFragment>().first().requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { row(rv2, "结节稳定，年度随访即可")?.findViewById<TextView>(R.id.tvThumb)?.run { isSelected && text.toString() == "赞 1" } == true }
        // A second expert home page checks the counts after the answer and the two openings.
        val home2 = Robolectric.buildActivity(ExpertHomeActivity::class.java, Intent(app, ExpertHomeActivity::class.java).putExtra("userId", "2")).setup().get()
        val qaList2 = { home2.supportFragmentManager.fragments.filterIsInstance<QAFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.mRecyclerView) }
        TestBackend.waitFor { qaList2()?.getChildAt(0)?.findViewById<TextView>(R.id.tvNum)?.text?.toString() == "${answers()}人回答 · ${reads + 2}人浏览" }
        // Advances the main looper's clock by one second so anything scheduled in that time runs
        // before delete is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Deletes through the details dialog still attached to the first screen; the seeded answer
        // must remain.
        details.findViewById<View>(R.id.tvDelete).performClick()
        TestBackend.waitFor { row(rv, "结节稳定，年度随访即可") == null }
        assertTrue(row(rv, "建议 6 个月后复查超声") != null)

        // 发送后再打开写回答，草稿已清空
        val box = { f.requireView().findViewById<View>(R.id.tvAnswer).performClick(); shadowOf(Looper.getMainLooper()).idle()
            f.childFragmentManager.fragments.filterIsInstance<CommentInputDialog>().first().requireView() }
        box().run { findViewById<EditText>(R.id.edtComment).setText("三个月后复查"); findViewById<View>(R.id.tvSend).performClick() }
        TestBackend.waitFor { row(rv, "三个月后复查") != null }
        // After a send, the reopened box must be empty.
        assertEquals("", box().findViewById<EditText>(R.id.edtComment).text.toString())
    }
}
