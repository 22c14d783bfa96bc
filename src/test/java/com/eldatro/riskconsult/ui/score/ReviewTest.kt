/*
 * Opens the review screen for exam E1 as the second seeded user, after giving that user one stored
 * answer: A2 for question Q1. Rows are located by adapter position after a very tall exact layout.
 * The test then compares each row's status drawable level and analysis text against that single
 * answer.
 */
package com.eldatro.riskconsult.ui.score

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.score.exam.review.ReviewActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReviewTest {
    @Test
    fun marksTheChosenWrongAnswerAndShowsTheAnalysis() {
        TestBackend.login("13800000002", "654321")
        // This is the only answer stored for user 2, so every other question of E1 stays
        // unanswered for that user.
        TestBackend.server.collection("examAnswers").add(JsonObject().apply {
            addProperty("userId", "2"); addProperty("examId", "E1"); addProperty("questionId", "Q1"); addProperty("answer", "A2")
        })
        val intent = android.content.Intent().putExtra("groupCode", "G100").putExtra("examId", "E1").putExtra("title", "超声基础知识月考")
        val page = Robolectric.buildActivity(ReviewActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.mRecyclerView)
        // The adapter must hold all 11 rows before layout. Otherwise, later positions would have
        // no holder.
        TestBackend.waitFor { list.adapter!!.itemCount == 11 }
        shadowOf(Looper.getMainLooper()).idle()
        // A height of 20000 px lets all 11 rows be laid out at once, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 20000)
        // The !! makes a missing holder fail the test at once with a NullPointerException.
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals(0, row(1).findViewById<ImageView>(R.id.ivStatus).drawable.level) // 正确答案未选
        assertEquals(2, row(2).findViewById<ImageView>(R.id.ivStatus).drawable.level) // 选错
        assertTrue(row(3).findViewById<TextView>(R.id.tvAnalysis).text.contains("高频线阵探头"))
        assertTrue(row(10).findViewById<TextView>(R.id.tvAnalysis).text.startsWith("解析：你的答案：未作答"))
    }
}
