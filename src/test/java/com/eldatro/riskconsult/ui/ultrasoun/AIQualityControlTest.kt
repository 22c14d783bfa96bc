/*
 * Tests the ultrasound AI quality-control screens against the AI service served by TestBackend.ai.
 * setUp gives AINetManager a session cookie before each test. Helpers launch activities, lay out
 * list rows, drive the filter popups and wheel pickers, and call the service directly with OkHttp,
 * so assertions can compare a screen with what the service returns for the same request. The tests
 * cover the home tabs and filters, paging and refresh, image upload, the result report and its
 * dialogs, the learn screen's drawing, the details screen and the statistics charts.
 */
package com.eldatro.riskconsult.ui.ultrasoun

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.contrarywind.view.WheelView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.ultrasoun.details.OngoingDetailsActivity
import com.eldatro.riskconsult.ui.ultrasoun.entity.AICaseBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.AILoginBeen
import com.eldatro.riskconsult.ui.ultrasoun.finish.FinishFragment
import com.eldatro.riskconsult.ui.ultrasoun.home.AIHomeActivity
import com.eldatro.riskconsult.ui.ultrasoun.learn.LearnActivity
import com.eldatro.riskconsult.ui.ultrasoun.my.MyAIActivity
import com.eldatro.riskconsult.ui.ultrasoun.net.AINetManager
import com.eldatro.riskconsult.ui.ultrasoun.result.ResultActivity
import com.eldatro.riskconsult.ui.ultrasoun.start.StartActivity
import com.eldatro.riskconsult.widget.AIArcProgressView
import com.eldatro.riskconsult.widget.AIImageView
import com.eldatro.riskconsult.widget.brokenline.BrokenLineView
import com.eldatro.riskconsult.widget.pie.PieChartView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.imageio.ImageIO

/** AI 质控：各页面按调用方的方式启动，数据来自 AI 服务替身 */
@RunWith(RobolectricTestRunner::class)
class AIQualityControlTest {
    /**
     * A getter, so each access returns the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Reading the property creates the backend, which also provides TestBackend.ai.
        TestBackend.server
        // 与 OnlineFragment.openAiHome 一样，先用登录得到的 cookie 初始化
        AINetManager.init(listOf(AILoginBeen(name = "sid", value = "doctor1")))
    }

    /**
     * The Intent names the activity class, and the extras lambda runs with that Intent as its
     * receiver.
     */
    private fun <T : Activity> launch(cls: Class<T>, extras: Intent.() -> Unit = {}) =
        Robolectric.buildActivity(cls, Intent(app, cls).apply(extras)).setup().get()

    /** 启动并排出首帧（头部行）后才让 AI 服务答复，如同真机上首帧先于网络结果 */
    private fun <T : Activity> firstFrame(cls: Class<T>, extras: Intent.() -> Unit) =
        synchronized(TestBackend.ai) { launch(cls, extras).let { it to row(it.findViewById(R.id.mRecyclerView), 0) } }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** 列表第 i 行（必要时先排版） */
    private fun row(rv: RecyclerView, i: Int): View {
        // The raw 800 used as a width spec has zero mode bits, which means UNSPECIFIED with size
        // 800. The height is AT_MOST 4000.
        if (rv.findViewHolderForAdapterPosition(i) == null) { rv.measure(800, View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST)); rv.layout(0, 0, 800, 4000) }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Both pager pages are FinishFragment instances, read straight from the adapter by index.
     */
    private fun tab(a: AIHomeActivity, i: Int) = (a.findViewById<ViewPager>(R.id.mViewPager).adapter as PagerAdapter).getItem(i) as FinishFragment

    @Suppress("UNCHECKED_CAST")
    private fun cases(f: FinishFragment) = (f.view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter as com.eldatro.riskconsult.base.adapter.CommonAdapter<AICaseBeen>).dataList

    /** 点开筛选框，选第 i 项（-1 为重置）并确定 */
    private fun filter(a: AIHomeActivity, label: Int, i: Int) {
        a.findViewById<View>(label).performClick(); idle()
        // The filter opens as a popup window, taken from the application's shadow.
        val content = shadowOf(app).latestPopupWindow.contentView
        if (i >= 0) {
            // The options load asynchronously, so the wait lasts until option i exists.
            TestBackend.waitFor { content.findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount > i }
            row(content.findViewById(R.id.mRecyclerView), i).performClick()
        }
        // btSure confirms the picked option, and btRest clears the filter.
        content.findViewById<View>(if (i >= 0) R.id.btSure else R.id.btRest).performClick()
    }

    /**
     * A depth-first list of the view and all its descendants. pick uses it to find controls inside
     * the dialog.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** 点开选择器（类型加载后才有），滚到第 i 项并确定 */
    private fun pick(opener: View, i: Int) {
        // The click is repeated inside the poll, because the opener shows nothing until the types
        // have loaded.
        TestBackend.waitFor { opener.performClick(); ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        (views(sheet).first { it is WheelView } as WheelView).setCurrentItem(i)
        // The confirm button is found by its text "确定".
        views(sheet).first { it is TextView && it.text == "确定" }.performClick()
    }

    private fun ai(path: String, form: Map<String, String> = emptyMap()): JsonObject {
        val body = FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build()
        // The request sends the same cookie given to AINetManager in setUp, so direct calls see
        // the same doctor's data as the screens.
        val request = Request.Builder().url(TestBackend.ai.url + path).header("Cookie", "sid=doctor1").post(body).build()
        return JsonParser.parseString(OkHttpClient().newCall(request).execute().body()!!.string()).asJsonObject
    }

    @Test
    fun homeShowsTabsFiltersAndOpensUploadAndStatistics() {
        val a = launch(AIHomeActivity::class.java)
        val tabs = a.findViewById<TabLayout>(R.id.mTabLayout)
        assertEquals(listOf("检测完成", "正在检测"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val done = tab(a, 0)
        TestBackend.waitFor { cases(done).isNotEmpty() }
        // 只有本人（cookie doctor1）的病例
        assertTrue(cases(done).all { it.doctor == "doctor1" })
        // In the type popup, option 0 is the early-pregnancy type.
        filter(a, R.id.tvType, 0)
        assertEquals("早孕期", a.findViewById<TextView>(R.id.tvType).text.toString())
        TestBackend.waitFor { cases(done).isNotEmpty() && cases(done).all { it.class4 == "早孕期" } }
        filter(a, R.id.tvType, -1)
        filter(a, R.id.tvStandard, 2)
        TestBackend.waitFor { cases(done).isNotEmpty() && cases(done).all { it.auto_std_type == "基本标准" } }
        // The type filter was reset first, so results spanning more than one class4 show the reset
        // took effect.
        assertTrue(cases(done).map { it.class4 }.toSet().size > 1)

        a.rightView!!.performClick()
        assertEquals(MyAIActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.findViewById<View>(R.id.tvRelease).performClick(); idle()
        val note = (a.supportFragmentManager.findFragmentByTag("NoteDialog") as DialogFragment).view!!
        // The confirm button stays disabled until the agreement is tapped.
        assertTrue(!note.findViewById<View>(R.id.tvSure).isEnabled)
        note.findViewById<View>(R.id.tvAgreement).performClick()
        note.findViewById<View>(R.id.tvSure).performClick()
        assertEquals(StartActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun finishListPagesRefreshesAndOpensResult() {
        // doctor1 另传 5 张，共 11 个完成的病例
        TestBackend.ai.analyseMillis = 1
        // A blank 64 by 48 PNG written to the cache dir serves as the body of each uploaded image.
        val png = RequestBody.create(MediaType.parse("image/png"), File(app.cacheDir, "p.png").also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it) })
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("class4-select", "2").apply { repeat(5) { addFormDataPart("images[]", "$it.png", png) } }.build()
        // close() releases the response, which the test does not read.
        OkHttpClient().newCall(Request.Builder().url(TestBackend.ai.url + "upload").header("Cookie", "sid=doctor1").post(body).build()).execute().close()
        val a = launch(AIHomeActivity::class.java)
        val done = tab(a, 0)
        // The first page holds 10 cases.
        TestBackend.waitFor { cases(done).size == 10 }
        done.smartRefreshLayout!!.autoLoadMore()
        TestBackend.waitFor { cases(done).size > 10 }
        val total = cases(done).size
        // Ids must stay unique after paging, so the second page repeats nothing from the first.
        assertEquals(total, cases(done).map { it.id }.toSet().size)
        done.smartRefreshLayout!!.autoRefresh()
        // Refreshing replaces the list with the first page again.
        TestBackend.waitFor { cases(done).size == 10 }
        row(done.view!!.findViewById(R.id.mRecyclerView), 2).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, next.component!!.className)
        // The opened result must be the case of the clicked row.
        assertEquals(cases(done)[2].id, next.getStringExtra("id"))
        // 没有 cookie 时 AI 服务答 0x401：下拉刷新也结束
        AINetManager.init(emptyList())
        val refused = tab(launch(AIHomeActivity::class.java), 0)
        // smartRefreshLayout is null until the fragment's view has been created.
        TestBackend.waitFor { refused.smartRefreshLayout != null }
        refused.smartRefreshLayout!!.autoRefresh()
        // The refresh must end even though the service refused the request.
        TestBackend.waitFor { !refused.smartRefreshLayout!!.isRefreshing }
    }

    @Test
    fun startUploadsPickedImagesIntoInProgress() {
        // A one-hour analysis time keeps the uploaded case in the in-progress tab.
        TestBackend.ai.analyseMillis = 3_600_000
        val a = launch(StartActivity::class.java)
        a.findViewById<View>(R.id.tvUpLoad).performClick()
        // With no image picked, the upload only shows this prompt.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast())

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        a.findViewById<View>(R.id.mImageView).performClick()
        val png = File(app.cacheDir, "scan.png").also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it) }
        // The test answers the request that the image click started with a file Uri, as a picker
        // would.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        assertEquals(1, a.findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount)
        // Wheel position 1 is the mid-pregnancy type.
        pick(a.findViewById(R.id.linearType), 1)
        assertEquals("中孕期", a.findViewById<TextView>(R.id.tvType).text.toString())

        a.findViewById<View>(R.id.tvUpLoad).performClick()
        TestBackend.waitFor { a.isFinishing }
        assertEquals("数据提交成功", ShadowToast.getTextOfLatestToast())
        val home = launch(AIHomeActivity::class.java)
        home.findViewById<ViewPager>(R.id.mViewPager).currentItem = 1
        val ongoing = tab(home, 1)
        TestBackend.waitFor { ongoing.view != null && cases(ongoing).isNotEmpty() }
        assertEquals(listOf("2" to "中孕期"), cases(ongoing).map { it.stage to it.class4 })
        row(ongoing.view!!.findViewById(R.id.mRecyclerView), 0).performClick()
        assertEquals(OngoingDetailsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun resultShowsReportPartsExplanationsAndGoesToLearn() {
        // The same report is fetched directly, so the screen can be compared with it.
        val report = ai("phone/doctorreport/1").getAsJsonObject("result")
        val (a, head) = firstFrame(ResultActivity::class.java) { putExtra("id", "1") }
        val rv = a.findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { rv.adapter!!.itemCount == 7 }
        assertEquals(report.get("type").asString, head.findViewById<TextView>(R.id.tvSection).text.toString())
        // The header's nested list holds one item per anno_scores entry.
        assertEquals(report.getAsJsonArray("anno_scores").size(), head.findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount)
        head.findViewById<View>(R.id.tvCheck).performClick()
        assertEquals(View.VISIBLE, head.findViewById<View>(R.id.mGroup).visibility)
        row(rv, 3).findViewById<View>(R.id.ivExplain).performClick(); idle()
        val explain = a.supportFragmentManager.findFragmentByTag("ExplainDialog") as DialogFragment
        assertTrue(explain.view!!.findViewById<TextView>(R.id.tvContent).text.startsWith("1.AI评分≥80分"))
        head.findViewById<View>(R.id.ivOriginal).performClick(); idle()
        assertTrue((a.supportFragmentManager.findFragmentByTag("CheckBigPictureDialog") as AICheckPictureDialog).view!!.findViewById<ImageView>(R.id.mPhotoView).drawable != null)
        // 大图开着时系统重建页面（如进程恢复）：重建出的框没有图，随即关闭，不崩溃
        val controller = Robolectric.buildActivity(ResultActivity::class.java, Intent(app, ResultActivity::class.java).putExtra("id", "1")).setup()
        TestBackend.waitFor { controller.get().findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount == 7 }
        row(controller.get().findViewById(R.id.mRecyclerView), 0).findViewById<View>(R.id.ivOriginal).performClick(); idle()
        controller.recreate(); idle()
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag("CheckBigPictureDialog") == null)

        a.rightView!!.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(LearnActivity::class.java.name, next.component!!.className)
        // LearnActivity receives the case id and the report's auto_score as strings.
        assertEquals("1" to report.get("auto_score").asString, next.getStringExtra("id") to next.getStringExtra("score"))
    }

    @Test
    fun learnShowsScoreImagesAndParts() {
        val head = firstFrame(LearnActivity::class.java) { putExtra("id", "2"); putExtra("score", "78") }.second
        val parts = head.findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { parts.adapter!!.itemCount > 0 }
        assertEquals("78", head.findViewById<TextView>(R.id.tvScore).text.toString())
        // The arc progress is the score parsed as a float.
        assertEquals(78f, head.findViewById<AIArcProgressView>(R.id.mAIArcProgressView).currentProgress)
        assertTrue(listOf(R.id.mImageView1, R.id.mImageView2, R.id.mImageView4).all { head.findViewById<ImageView>(it).drawable != null })
        // 图在首帧排版之后才到：部位框仍按控件与图的比例画在控件之内
        val body = head.findViewById<AIImageView>(R.id.mImageView5)
        val boxes = mutableListOf<RectF>()
        // This Canvas subclass records every drawRect(RectF, Paint) call. Each rectangle is
        // copied, so later changes to the passed object do not alter what was recorded.
        body.draw(object : Canvas() { override fun drawRect(rect: RectF, paint: Paint) { boxes += RectF(rect) } })
        // Each box must lie inside the view's width and height.
        assertTrue(boxes.isNotEmpty() && boxes.all { it.left >= 0 && it.top >= 0 && it.right <= body.width && it.bottom <= body.height })
    }

    @Test
    fun ongoingDetailsShowsSectionAndType() {
        // The section and type shown come straight from the type and class4 extras.
        val a = launch(OngoingDetailsActivity::class.java) { putExtra("type", "待识别"); putExtra("class4", "中孕期") }
        assertEquals("质控结果", a.titleView!!.text.toString())
        assertEquals("待识别" to "中孕期", a.findViewById<TextView>(R.id.tvSection).text.toString() to a.findViewById<TextView>(R.id.tvType).text.toString())
    }

    @Test
    fun myStatisticsDrawPieAndMonthlyLine() {
        val a = launch(MyAIActivity::class.java)
        val pie = a.findViewById<PieChartView>(R.id.mPieChartView)
        val line = a.findViewById<BrokenLineView>(R.id.mBrokenLineView)
        TestBackend.waitFor { pie.items.isNotEmpty() && line.dataList.isNotEmpty() }
        val now = Calendar.getInstance()
        // The range runs from January of the current year to the current month, both in yyyy-MM
        // form.
        val range = mapOf("start_time" to "${now.get(Calendar.YEAR)}-01", "end_time" to SimpleDateFormat("yyyy-MM").format(now.time))
        // These are the parameters the screen's default selection is expected to send.
        val counts = ai("phone/pie_chart", range + mapOf("class4" to "-1", "image_type" to "-2", "stage" to "-2")).getAsJsonArray("result")[0].asJsonObject
        // Pie items follow the order nstd, std, astd, with zero counts dropped. For example,
        // counts of 0, 5 and 3 give items [5, 3].
        assertEquals(listOf("nstd_count", "std_count", "astd_count").map { counts.get(it).asInt }.filter { it > 0 }, pie.items.map { it.value })
        val rates = ai("phone/zhexian1", range).getAsJsonObject("result")
        // Calendar.MONTH is zero-based, so adding 1 gives one point per month from January to now.
        assertEquals(now.get(Calendar.MONTH) + 1, line.dataList.size)
        // Each point's value is that month's rate from the service, or 0 when the service has no
        // entry for that month.
        assertEquals(line.dataList.map { rates.get(it.content)?.asFloat ?: 0f }, line.dataList.map { it.valueY })

        pick(a.findViewById(R.id.tvType), 1)
        assertEquals("中孕期", a.findViewById<TextView>(R.id.tvType).text.toString())
        a.findViewById<View>(R.id.tvSubmit).performClick()
        // After picking the mid-pregnancy type, the screen is expected to send class4 "2".
        val second = ai("phone/pie_chart", range + mapOf("class4" to "2", "image_type" to "-2", "stage" to "-2")).getAsJsonArray("result")[0].asJsonObject
        // The pie is polled until it matches the second query, because the submit reloads it
        // asynchronously.
        TestBackend.waitFor { pie.items.map { it.value } == listOf("nstd_count", "std_count", "astd_count").map { second.get(it).asInt }.filter { it > 0 } }
    }
}
