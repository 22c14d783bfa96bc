/*
 * One long test of the replay screen's comment section: posting a comment, praising and
 * un-praising, and rebuilding the screen while the input dialog is open. The local open() builds a
 * new ReplayPlayActivity from the same intent and waits for the CommentFragment in flComment; each
 * call yields an independent screen that reads the same backend, which is how stored state is
 * checked.
 */
package com.eldatro.riskconsult.ui.online

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.online.comment.CommentFragment
import com.eldatro.riskconsult.ui.online.comment.CommentInputDialog
import com.eldatro.riskconsult.ui.online.replay.details.ReplayPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReplayPlayActivityTest {

    @Test
    fun commentOnAReplay() {
        TestBackend.login()
        val intent = Intent(RuntimeEnvironment.getApplication(), ReplayPlayActivity::class.java).putExtra("replayId", "301").putExtra("title", "乳腺超声回放")
        fun open() = Robolectric.buildActivity(ReplayPlayActivity::class.java, intent).setup().get().let { activity ->
            TestBackend.waitFor { activity.supportFragmentManager.findFragmentById(R.id.flComment)?.view != null }
            activity.supportFragmentManager.findFragmentById(R.id.flComment) as CommentFragment
        }
        val fragment = open()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        // The replay starts with one seeded comment.
        TestBackend.waitFor { list.adapter!!.itemCount == 1 }

        fragment.requireView().findViewById<View>(R.id.tvInput).performClick()
        // The input dialog lives in the comment fragment's child manager under its simple class
        // name.
        TestBackend.waitFor { fragment.childFragmentManager.findFragmentByTag(CommentInputDialog::class.java.simpleName)?.view != null }
        val dialog = fragment.childFragmentManager.findFragmentByTag(CommentInputDialog::class.java.simpleName)!!.requireView()
        dialog.findViewById<EditText>(R.id.etContent).setText("图像很清晰")
        dialog.findViewById<View>(R.id.tvSend).performClick()
        // The row count moving from one to two shows the new comment in the list; the server
        // record must carry the text and replayId 301.
        TestBackend.waitFor { list.adapter!!.itemCount == 2 }
        assertTrue(TestBackend.server.collection("comments").any { it.get("content").asString == "图像很清晰" && it.get("replayId").asString == "301" })
        // Manual measure and layout bind the holder at position 1 for the author check.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // The new comment is shown under the logged-in user's name.
        assertEquals("张医生", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvName).text.toString())

        // 点赞记在本人名下：再打开时已赞、赞数含本人；取消后图标复原
        val praise = { f: CommentFragment -> f.requireView().findViewById<View>(R.id.ivPraise) }
        praise(fragment).performClick()
        TestBackend.waitFor { praise(fragment).isSelected }
        val again = open()
        assertTrue(praise(again).isSelected)
        // The praise count read on the reopened screen.
        assertEquals("3", again.requireView().findViewById<TextView>(R.id.tvPraiseNum).text.toString())
        praise(again).performClick()
        TestBackend.waitFor { !praise(again).isSelected }

        // 输入框开着时系统重建页面（如进程恢复）：不崩溃，重建出的框已无回调，随即关闭
        val controller = Robolectric.buildActivity(ReplayPlayActivity::class.java, intent).setup()
        // Re-resolves the fragment on each call because recreate replaces the activity and its
        // fragments.
        val comment = { controller.get().supportFragmentManager.findFragmentById(R.id.flComment) as CommentFragment? }
        TestBackend.waitFor { comment()?.view != null }
        comment()!!.requireView().findViewById<View>(R.id.tvInput).performClick()
        TestBackend.waitFor { comment()!!.childFragmentManager.findFragmentByTag(CommentInputDialog::class.java.simpleName)?.view != null }
        // recreate destroys and rebuilds the activity from saved state; afterwards no fragment's
        // child manager may still hold an input dialog.
        controller.recreate()
        TestBackend.waitFor { comment()?.view != null }
        assertTrue(controller.get().supportFragmentManager.fragments.all { it.childFragmentManager.findFragmentByTag(CommentInputDialog::class.java.simpleName) == null })
    }
}
