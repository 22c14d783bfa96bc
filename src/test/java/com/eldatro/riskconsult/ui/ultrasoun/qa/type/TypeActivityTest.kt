/*
 * Robolectric test of the category page. It opens TypeActivity with a typeId and typeName and
 * checks three things. First, the first tab lists that category's questions and a row click opens
 * CommentActivity with the question id. Second, the second tab lists only questions that have no
 * answer yet. Third, a refresh refused with 401 after logout still ends.
 */
package com.eldatro.riskconsult.ui.ultrasoun.qa.type

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.dratetix.lib_common.utils.SharedPreferencesHelper
import com.eldatro.riskconsult.ui.qa.shunt.CommentActivity
import com.eldatro.riskconsult.ui.ultrasoun.qa.list.QAListFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TypeActivityTest {
    @Test
    fun aCategorysQuestionsOpenTheQuestionDetail() {
        TestBackend.server; TestBackend.login()
        val app = RuntimeEnvironment.getApplication()
        val a = Robolectric.buildActivity(TypeActivity::class.java,
            Intent(app, TypeActivity::class.java).putExtra("typeId", "1").putExtra("typeName", "甲状腺")).setup().get()
        // The title bar shows the typeName extra exactly as it was passed.
        assertEquals("甲状腺", a.titleView!!.text.toString())
        val list = { a.supportFragmentManager.fragments.filterIsInstance<QAListFragment>().first().view!!.findViewById<RecyclerView>(R.id.mRecyclerView) }
        TestBackend.waitFor { list().getChildAt(0) != null }
        val first = list().getChildAt(0)
        assertEquals("甲状腺结节 TI-RADS 4a 如何随访？", first.findViewById<TextView>(R.id.tvTitle).text.toString())
        first.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(CommentActivity::class.java.name, next.component!!.className)
        // The detail page receives the question id as the "id" extra.
        assertEquals("q1", next.getStringExtra("id"))

        // 等待回答：只列还没有回答的问题（q1 已有回答）
        val questions = TestBackend.server.collection("questions")
        // A deep copy keeps every other field of q1, so the only difference between the two is
        // that the new id has no answer.
        questions.add(questions[0].deepCopy().apply { addProperty("id", "wait1"); addProperty("title", "待回答的问题") })
        // Moving the pager to index 1 shows the waiting-for-answer list, which is the second
        // QAListFragment.
        a.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mViewPager).currentItem = 1
        val waiting = { a.supportFragmentManager.fragments.filterIsInstance<QAListFragment>()[1].view!!.findViewById<RecyclerView>(R.id.mRecyclerView) }
        TestBackend.waitFor { waiting().getChildAt(0) != null }
        // Removes the added question once the list has shown it, so the shared collection returns
        // to its seeded contents.
        questions.removeAll { it.get("id").asString == "wait1" }
        // q1 already has an answer, so only the copy may be listed.
        assertEquals(listOf("待回答的问题"), (0 until waiting().childCount).map { waiting().getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() })
        // 退出登录后下拉刷新：被拒（401）的答复也结束刷新
        SharedPreferencesHelper.clearToken()
        // Uses the second tab's layout, the one just loaded, for the refused refresh.
        val layout = a.supportFragmentManager.fragments.filterIsInstance<QAListFragment>()[1].smartRefreshLayout!!
        layout.autoRefresh()
        TestBackend.waitFor { !layout.isRefreshing }
    }
}
