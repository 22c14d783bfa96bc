/*
 * Checks the answers tab of MyQActivity: a seeded voice answer shows below its question, and
 * tapping it records a listen under the answer's id. After the token is cleared, pulling to
 * refresh on both tabs must still end the refresh.
 */
package com.eldatro.riskconsult.ui.mine.qa

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.dratetix.lib_common.utils.SharedPreferencesHelper
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.ui.mine.qa.answer.AnswerFragment
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyQActivityTest {
    @Test
    fun myAnswersShowTheQuestionAndVoiceAnswersAsVoice() {
        TestBackend.server; TestBackend.login("13800000002", "654321")
        // Type 1 with voiceTime 3 makes this a voice answer of 3 seconds, shown as "点击收听 3s".
        TestBackend.server.collection("answers").add(JsonParser.parseString("""{"id": "av", "questionId": "q1", "userId": "2", "type": 1, "voiceTime": 3, "content": "files/v.amr"}""").asJsonObject)
        val a = Robolectric.buildActivity(MyQActivity::class.java).setup().get()
        // Page 1 is the answers tab; its fragment is looked up on every poll because it may not
        // exist yet.
        a.findViewById<ViewPager>(R.id.mViewPager).currentItem = 1
        val rv = { a.supportFragmentManager.fragments.filterIsInstance<AnswerFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.mRecyclerView) }
        // Row 0 is the question and row 1 is the voice answer.
        TestBackend.waitFor { rv()?.getChildAt(1) != null }
        assertEquals("甲状腺结节 TI-RADS 4a 如何随访？", rv()!!.getChildAt(0).findViewById<TextView>(R.id.tvQuestion).text.toString())
        assertEquals("点击收听 3s", rv()!!.getChildAt(1).findViewById<TextView>(R.id.tvVoice).text.toString())
        // 收听记在这条回答下（与问答页一样按回答的 id）
        rv()!!.getChildAt(1).findViewById<TextView>(R.id.tvVoice).performClick()
        TestBackend.waitFor { TestBackend.server.collection("listens").any { it.get("id").asString == "av" } }
        // Removes the seeded answer so it does not remain in the shared collection.
        TestBackend.server.collection("answers").removeAll { it.get("id").asString == "av" }
        // 退出登录后两页下拉刷新：被拒（401）的答复也结束刷新
        SharedPreferencesHelper.clearToken()
        // Exactly two fragments carry a refresh layout; each must start refreshing and then stop.
        for (layout in a.supportFragmentManager.fragments.mapNotNull { (it as? BaseMVPFragment<*>)?.smartRefreshLayout }.also { assertEquals(2, it.size) }) {
            assertTrue(layout.autoRefresh())
            TestBackend.waitFor { !layout.isRefreshing }
        }
    }
}
