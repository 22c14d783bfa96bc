/*
 * Covers two screens reached from the credits page. The first is the group list, where user 1
 * quits their only group and only that user's membership goes away. The second is the monthly
 * credit details, which must list only user 1's record. Both tests seed data straight into
 * TestBackend collections and wait for adapter counts before laying the list out.
 */
package com.eldatro.riskconsult.ui.score

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.activity.MyGroupActivity
import com.eldatro.riskconsult.ui.activity.ScoreDetailsActivity
import com.eldatro.riskconsult.ui.dialog.QuitGroupHintDailog
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScoreLinksTest {
    @Test
    fun listsMyGroupsAndQuitsOne() {
        TestBackend.login()
        // A second user's membership in G101 is added so the test can show that quitting removes
        // only the caller's own row.
        TestBackend.server.collection("groupMembers").add(JsonObject().apply { addProperty("userId", "2"); addProperty("groupCode", "G101") })
        val page = Robolectric.buildActivity(MyGroupActivity::class.java, Intent()).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.mRecyclerView)
        // User 1 is expected to be in exactly one group, so the delete button of row 0 quits it.
        TestBackend.waitFor { list.adapter!!.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Button>(R.id.btnDelete).performClick()
        var dialog: QuitGroupHintDailog? = null
        // The dialog is shown asynchronously. The poll waits until the fragment is found by its
        // class's simple name and its view exists, because requireView throws before then.
        TestBackend.waitFor { dialog = page.supportFragmentManager.findFragmentByTag(QuitGroupHintDailog::class.java.simpleName) as QuitGroupHintDailog?; dialog?.view != null }
        dialog!!.requireView().findViewById<TextView>(R.id.tvSure).performClick()
        TestBackend.waitFor { list.adapter!!.itemCount == 0 }
        // After the quit, no membership of user 1 is left in the collection.
        assertEquals(emptyList<String>(), TestBackend.server.collection("groupMembers").filter { it["userId"].asString == "1" }.map { it["groupCode"].asString })
        assertTrue(TestBackend.server.collection("groupMembers").any { it["userId"].asString == "2" && it["groupCode"].asString == "G101" })   // 别人仍在该小组
    }

    @Test
    fun showsTheMonthsCreditDetails() {
        TestBackend.login()
        val today = java.time.LocalDate.now()
        // Two records for the current year, month and date, one for each user, each worth 2 coins
        // with taskType 34.
        listOf("1" to "分享病例", "2" to "李医生的学分").forEach { (user, remark) -> TestBackend.server.collection("coinRecords").add(JsonObject().apply {
            addProperty("userId", user); addProperty("year", today.year); addProperty("month", today.monthValue); addProperty("date", today.toString())
            addProperty("taskType", 34); addProperty("taskCoin", 2); addProperty("remark", remark)
        }) }
        val page = Robolectric.buildActivity(ScoreDetailsActivity::class.java, Intent()).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Only one row is expected, because user 2's record must not appear in user 1's list.
        TestBackend.waitFor { list.adapter!!.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.tvDate).text.startsWith(today.toString()))
        // The row content joins the remark and the signed amount with two spaces, for example
        // "分享病例  +2".
        assertTrue(row.findViewById<TextView>(R.id.tvContent).text.contains("分享病例  +2"))
        assertFalse(row.findViewById<TextView>(R.id.tvContent).text.contains("李医生的学分"))
    }
}
