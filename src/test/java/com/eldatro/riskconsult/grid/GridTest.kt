package com.eldatro.riskconsult.grid

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.activity.FDASearchOneActivity
import com.eldatro.riskconsult.ui.activity.FDASearchThreeActivity
import com.eldatro.riskconsult.ui.activity.FounExpertActivity
import com.eldatro.riskconsult.ui.activity.MechanismFundActivity
import com.eldatro.riskconsult.ui.activity.NormalValueActivity
import com.eldatro.riskconsult.ui.activity.RichTextActivity
import com.eldatro.riskconsult.ui.risk.RiskTypeActivity
import com.eldatro.riskconsult.ui.ultrasoun.expert.ExpertHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** 首页宫格的找专家、找机构、参考值、药品说明书、风险评估 */
@RunWith(RobolectricTestRunner::class)
class GridTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun login() {
        TestBackend.server
        TestBackend.login()
    }

    /**
     * Builds whatever activity class the intent names. The cast to Class<T> is unchecked, so T
     * only shapes the return type.
     */
    private fun <T : Activity> open(intent: Intent) = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** 等列表有 count 条，点第 position 条 */
    private fun RecyclerView.tap(count: Int, position: Int = 0) {
        TestBackend.waitFor { adapter!!.itemCount == count }
        measure(0, 0); layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** 药品列表第一条的名称 */
    private fun Activity.firstDrug() = findViewById<RecyclerView>(R.id.mRecyclerView)?.run {
        measure(0, 0); layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvContent)?.text?.toString()
    }

    /** 列表点开文章，文章显示标题 */
    private fun opensArticle(activity: Activity, id: String, type: Int, title: String) {
        // Consumes the started intent. Its id and type extras must match before the article screen
        // is built from it.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(id, next.getStringExtra("id"))
        assertEquals(type, next.getIntExtra("type", 0))
        val article = open<RichTextActivity>(next)
        TestBackend.waitFor { article.titleView?.text == title }
    }

    @Test
    fun expertOpensHomepage() {
        TestBackend.setPaid()
        val activity = open<FounExpertActivity>(Intent(context, FounExpertActivity::class.java))
        // Two experts are listed; tapping the first opens the homepage of userId 2.
        activity.findViewById<RecyclerView>(R.id.mRecyclerView).tap(2)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ExpertHomeActivity::class.java.name, next.component!!.className)
        assertEquals("2", next.getStringExtra("userId"))
        // 按地区筛选：广东的城市来自专家记录（只有广州）
        activity.findViewById<View>(R.id.tvHospital).performClick()
        // The filter opens as a popup window, found through the application's shadow.
        val popup = shadowOf(context).latestPopupWindow.contentView
        popup.findViewById<RecyclerView>(R.id.provinceRcv).tap(2)
        // tap(2) waited for two provinces and picked the first; that province's city list must
        // hold one entry.
        TestBackend.waitFor { popup.findViewById<RecyclerView>(R.id.cityRcv).adapter!!.itemCount == 1 }
    }

    @Test
    fun institutionFilterNarrows() {
        val activity = open<MechanismFundActivity>(Intent(context, MechanismFundActivity::class.java))
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Three institutions before filtering, and two after choosing the first of two provinces
        // and confirming.
        TestBackend.waitFor { list.adapter!!.itemCount == 3 }
        activity.findViewById<View>(R.id.tvLocal).performClick()
        val popup = shadowOf(context).latestPopupWindow.contentView
        popup.findViewById<RecyclerView>(R.id.provinceRcv).tap(2) // 广东
        popup.findViewById<View>(R.id.btSure).performClick()
        TestBackend.waitFor { list.adapter!!.itemCount == 2 }
    }

    @Test
    fun referenceValueShows() {
        // The type extra 7 must come back on the article intent.
        val activity = open<NormalValueActivity>(Intent(context, NormalValueActivity::class.java).putExtra("type", 7))
        activity.findViewById<RecyclerView>(R.id.mRecyclerView).tap(1)
        opensArticle(activity, "normal1", 7, "孕囊平均内径")
    }

    @Test
    fun fdaFindsDrug() {
        val activity = open<FDASearchOneActivity>(Intent(context, FDASearchOneActivity::class.java))
        TestBackend.waitFor { activity.firstDrug() == "叶酸" }
        // Waits for two grade entries and picks the second, after which the list must start with
        // 阿莫西林.
        activity.findViewById<RecyclerView>(R.id.typeRcv).tap(2, 1) // B 级
        TestBackend.waitFor { activity.firstDrug() == "阿莫西林" }
    }

    @Test
    fun fdaDrugOpensLabelText() {
        val activity = open<FDASearchOneActivity>(Intent(context, FDASearchOneActivity::class.java))
        TestBackend.waitFor { activity.firstDrug() == "叶酸" }
        activity.findViewById<RecyclerView>(R.id.mRecyclerView).tap(1) // 叶酸
        // The test waits for this, since the next screen may start only after the looper runs.
        TestBackend.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        // The intent's target is resolved through the package manager and written back as its
        // class name before the screen is built.
        val detail = open<FDASearchThreeActivity>(next.setClassName(context, context.packageManager.resolveActivity(next, 0)!!.activityInfo.name))
        TestBackend.waitFor { detail.titleView?.text == "叶酸" }
        assertEquals(2, detail.findViewById<ViewGroup>(R.id.mTagFlowLayout).childCount)
        assertEquals("<p>叶酸说明书</p>", shadowOf(detail.findViewById<WebView>(R.id.mWebView)).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun riskTypeOpensArticle() {
        // Both the paid status and riskPower are set on the user record before the risk list
        // opens.
        TestBackend.setPaid(); TestBackend.setPower("riskPower")
        val activity = open<RiskTypeActivity>(Intent(context, RiskTypeActivity::class.java))
        activity.findViewById<RecyclerView>(R.id.mRecyclerView).tap(1)
        opensArticle(activity, "risk1", 6, "甲状腺结节漏诊风险")
    }
}
