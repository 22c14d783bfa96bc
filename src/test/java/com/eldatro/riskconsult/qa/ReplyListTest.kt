package com.eldatro.riskconsult.qa

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.qa.details.comment.CommentDetailsDialog
import com.eldatro.riskconsult.ui.qa.shunt.CommentActivity
import com.eldatro.riskconsult.ui.qa.shunt.CommentFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReplyListTest {
    @Test
    fun anAnswerShowsItsRepliesAndATapOpensTheAnswer() {
        TestBackend.server; TestBackend.login()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, CommentActivity::class.java).putExtra("id", "q1").putExtra("type", 9999).putExtra("title", " ")
        val a = Robolectric.buildActivity(CommentActivity::class.java, intent).setup().get()
        val f = a.supportFragmentManager.fragments.filterIsInstance<CommentFragment>().first()
        val rv = f.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        val replies = { rv.getChildAt(0)?.findViewById<RecyclerView>(R.id.rcvReplay)?.getChildAt(0) }
        TestBackend.waitFor { replies() != null }
        assertEquals("王医生：谢谢老师，3 个月复查可以吗？", replies()!!.findViewById<TextView>(R.id.mTextView).text.toString())
        replies()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val details = f.childFragmentManager.fragments.filterIsInstance<CommentDetailsDialog>().first().requireView()
        assertEquals("建议 6 个月后复查超声", details.findViewById<TextView>(R.id.tvContent).text.toString())
        details.findViewById<android.widget.EditText>(R.id.edtReply).setText("3 个月复查也可以")
        details.findViewById<android.view.View>(R.id.tvReply).performClick()
        val second = { rv.getChildAt(0)?.findViewById<RecyclerView>(R.id.rcvReplay)?.getChildAt(1)?.findViewById<TextView>(R.id.mTextView)?.text?.toString() }
        TestBackend.waitFor { second()?.endsWith("：3 个月复查也可以") == true } // 两条回复都已载入：第二条照常列出
    }
}
