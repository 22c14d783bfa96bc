/*
 * Robolectric tests drive the combined search screen by setting a keyword in its search box and
 * firing the keyboard search action, then check the result lists it fills and the activity a
 * tapped row starts. Every test runs after the @Before login, and tests that need another account
 * or more rights call setPaid and setPower on TestBackend before searching again. The helpers are
 * shared by all tests: open builds a new, independent activity on each call, and clickFirst has to
 * lay a list out before its first row can be clicked.
 */
package com.eldatro.riskconsult.search

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.ui.activity.MultipleSearchActivity
import com.eldatro.riskconsult.ui.fragment.search.entity.CollegeSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.RiskInformationSearchBeen
import com.eldatro.riskconsult.ui.activity.RichTextActivity
import com.eldatro.riskconsult.ui.college.collegedetails.CollegeDetailsActivity
import com.eldatro.riskconsult.ui.online.live.LivePlayActivity
import com.google.android.material.tabs.TabLayout
import com.zhy.view.flowlayout.TagFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** 综合搜索：各页按关键字出结果并能打开，搜索历史，没搜到时提交关键字 */
@RunWith(RobolectricTestRunner::class)
class MultipleSearchTest {
    @Before
    fun login() {
        // The value read here is discarded; only reading the property matters, and it happens
        // before login runs.
        TestBackend.server
        TestBackend.login()
    }

    /**
     * Builds the search activity from an explicit intent and takes it through create, start and
     * resume with setup.
     */
    private fun open() = Robolectric.buildActivity(MultipleSearchActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MultipleSearchActivity::class.java)).setup().get()

    /**
     * Sets the keyword and then fires IME_ACTION_SEARCH on the box, which is how a user submits
     * from the keyboard; no search button is pressed anywhere in these tests.
     */
    private fun MultipleSearchActivity.search(word: String) = findViewById<EditText>(R.id.edtSearch).run {
        setText(word)
        onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun RecyclerView.clickFirst() {
        // A RecyclerView in a Robolectric test has no view holders until it is measured and laid
        // out; the fixed 1080 by 1920 bounds give the first row room, and an empty list makes the
        // !! throw.
        measure(0, 0); layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    @Test
    fun keywordShowsResultsPerTabAndOpensThem() {
        // Seeds an enrolment of user 1 in live 201, which is why the live row found later shows
        // 已报名 and opens with liveId 201.
        TestBackend.server.collection("liveEnrol").add(com.google.gson.JsonObject().apply { addProperty("userId", "1"); addProperty("targetId", "201") })
        val activity = open()
        activity.search("甲状腺")
        // 风险资讯要有效账号与风险评估权限：种子账号被拒，开通后才列出
        val hint = { activity.supportFragmentManager.fragments[0].childFragmentManager.findFragmentByTag("PowerHintDialog") as androidx.fragment.app.DialogFragment? }
        // The hint dialog sits in the child fragment manager of the first tab's fragment and only
        // appears after the request returns, so the lambda looks it up again on every poll.
        TestBackend.waitFor { hint()?.view != null }
        // dismiss posts a fragment transaction; idling the main looper carries it out before the
        // second search.
        hint()!!.dismiss(); shadowOf(android.os.Looper.getMainLooper()).idle()
        TestBackend.setPaid(); TestBackend.setPower("riskPower")
        activity.search("甲状腺")
        val drugs = activity.supportFragmentManager.fragments[0].requireView().findViewById<RecyclerView>(R.id.contentRcv)
        // With access granted, exactly one result is expected for this keyword, and its row opens
        // article risk1 in RichTextActivity.
        TestBackend.waitFor { drugs.adapter!!.itemCount == 1 }
        drugs.clickFirst()
        val article = shadowOf(activity).nextStartedActivity
        assertEquals(RichTextActivity::class.java.name, article.component!!.className)
        assertEquals("risk1", article.getStringExtra("id"))

        // Tab 5 fills the activity-level list rcvResult with live results; the same RecyclerView
        // is reused for tab 6 below.
        activity.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(5)!!.select()
        val lives = activity.findViewById<RecyclerView>(R.id.rcvResult)
        TestBackend.waitFor { lives.adapter!!.itemCount == 1 }
        lives.clickFirst()
        // The status text is read after the click, with the row still at position 0.
        assertEquals("已报名", lives.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvStatus).text.toString())
        val live = shadowOf(activity).nextStartedActivity
        assertEquals(LivePlayActivity::class.java.name, live.component!!.className)
        assertEquals("201", live.getStringExtra("liveId"))

        activity.search("超声医学院")
        // Nothing is found for this keyword on the current tab, so tvEmpty shows; tab 6 then has
        // to fill the same list with a single CollegeSearchBeen, checked by type and not only by
        // count.
        TestBackend.waitFor { activity.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE }
        activity.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(6)!!.select()
        TestBackend.waitFor { (lives.adapter as CommonAdapter<*>).dataList.singleOrNull() is CollegeSearchBeen }
        lives.clickFirst()
        val college = shadowOf(activity).nextStartedActivity
        // Comparing pairs checks the target class and the collegeId extra in one assertion.
        assertEquals(CollegeDetailsActivity::class.java.name to "c1", college.component!!.className to college.getStringExtra("collegeId"))
    }

    /** 风险搜索：到期账号搜到的风险资讯不列出，药品说明书照列；开通风险评估后两者都列出 */
    @Test
    fun riskSearchListsDrugLabelsWithoutTheRisks() {
        // A second account, whose list at first holds only the drug label; setPaid and setPower
        // are later applied to it by its phone number.
        TestBackend.login("13800000002", "654321")
        val activity = open()
        activity.search("叶酸")
        val found = activity.supportFragmentManager.fragments[0].requireView().findViewById<RecyclerView>(R.id.contentRcv)
        // Every row is cast to RiskInformationSearchBeen, so the lambda throws if any other row
        // type is present; each call reads the current dataList.
        val ids = { (found.adapter as CommonAdapter<*>).dataList.map { (it as RiskInformationSearchBeen).id } }
        TestBackend.waitFor { ids() == listOf("fda1") }
        // Unlike the seed account in the first test, this account raises no PowerHintDialog: the
        // risk items are left out without a prompt.
        assertEquals(null, activity.supportFragmentManager.fragments[0].childFragmentManager.findFragmentByTag("PowerHintDialog"))
        TestBackend.setPaid("13800000002"); TestBackend.setPower("riskPower", "13800000002")
        activity.search("叶酸")
        // After the upgrade the risk item comes ahead of fda1, so the order is part of the check.
        TestBackend.waitFor { ids() == listOf("risk3", "fda1") }
    }

    @Test
    fun historyIsKeptAndShown() {
        // History written by one activity has to show in a second, freshly built one, so the
        // keyword outlives the first instance.
        open().search("胎儿心脏")
        val history = open().findViewById<TagFlowLayout>(R.id.flHistory)
        // The searched keyword is expected as the first child of the flow layout.
        assertEquals("胎儿心脏", history.getChildAt(0).findViewById<TextView>(R.id.mContent).text.toString())
    }

    @Test
    fun keywordWithNoResultsCanBeSubmitted() {
        val activity = open()
        activity.search("没有的词")
        // The hint and the status view are both in the first tab fragment's view; the hint is
        // clicked only after the status view reaches STATUS_EMPTY.
        val hint = activity.supportFragmentManager.fragments[0].requireView().findViewById<TextView>(R.id.hintTv)
        val status = activity.supportFragmentManager.fragments[0].requireView().findViewById<MultipleStatusView>(R.id.mMultipleStatusView)
        TestBackend.waitFor { status.viewStatus == MultipleStatusView.STATUS_EMPTY }
        hint.performClick()
        // The click sends the keyword to the searchKeywords collection under keyWords; after that
        // the hint is hidden and a thank-you toast is shown.
        TestBackend.waitFor { TestBackend.server.collection("searchKeywords").isNotEmpty() }
        assertEquals("没有的词", TestBackend.server.collection("searchKeywords")[0].get("keyWords").asString)
        TestBackend.waitFor { hint.visibility == View.GONE }
        assertEquals("提交成功，感谢您的反馈，我们将尽快为您处理", ShadowToast.getTextOfLatestToast())
    }
}
