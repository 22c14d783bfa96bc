/*
 * Checks the college screens under Robolectric against TestBackend's seeded server. It covers the
 * college list, a college's details with follow and join, case answers, video and lecture comments
 * with replies and likes, the category drill-down, watch counts, and the article and atlas tabs.
 * Before each test a default user is logged in. Screens are built from Intents, either made here
 * or read from the shadow activity's queue after a click, and several are reopened to confirm that
 * state was stored on the server. RecyclerViews are measured and laid out by hand before rows are
 * read, and dialog fragments are looked up only after the main looper is idled to commit them.
 */
package com.eldatro.riskconsult.ui.college

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.dratetix.lib_common.utils.SharedPreferencesHelper
import com.dratetix.lib_aliplayer.widget.AliyunVodPlayerView
import com.eldatro.riskconsult.ui.activity.RichTextActivity
import com.eldatro.riskconsult.ui.college.collegedetails.list.DataAdapter
import com.eldatro.riskconsult.ui.college.collegedetails.list.ListFragment
import com.eldatro.riskconsult.ui.college.entity.CollegeDetailsBeen
import com.eldatro.riskconsult.ui.college.collegedetails.CollegeDetailsActivity
import com.eldatro.riskconsult.ui.college.comment.reply.ReplyDialog
import com.eldatro.riskconsult.ui.college.collegelist.CollegeListFragment
import com.eldatro.riskconsult.ui.college.level.LevelActivity
import com.eldatro.riskconsult.ui.college.qadetails.QADetailsActivity
import com.eldatro.riskconsult.ui.college.video.details.VideoDetailsActivity
import com.eldatro.riskconsult.ui.dialog.hint.HintDialog
import com.eldatro.riskconsult.widget.input.InputDialog
import com.eldatro.riskconsult.widget.input.entity.InputEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CollegeTest {
    /**
     * Runs before each test, reading TestBackend.server for its side effect and then logging in
     * with TestBackend's default account.
     */
    @Before
    fun login() {
        TestBackend.server
        TestBackend.login()
    }

    /**
     * Lays out at 1080 by 4000 so every row is bound; findViewHolderForAdapterPosition returns
     * null for a row that is not laid out, and !! would then throw.
     */
    private fun RecyclerView.clickRow(i: Int) {
        measure(0, 0); layout(0, 0, 1080, 4000)
        findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    @Test
    fun closedCollegeHintsAndOpenOneOpensDetails() {
        // A bare AppCompatActivity hosts the fragment, so the list is tested on its own.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CollegeListFragment.newInstance()
        // commitNow attaches the fragment at once, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { list.adapter!!.itemCount == 2 }
        // Row 1 is a closed college: its click shows a HintDialog in the fragment's child manager
        // instead of navigating.
        list.clickRow(1)
        // Idling runs the queued dialog transaction so findFragmentByTag can see it.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(fragment.childFragmentManager.findFragmentByTag(HintDialog::class.java.simpleName) is HintDialog)
        list.clickRow(0)
        // Row 0 is open, and its click queues an Intent to the details screen carrying collegeId
        // c1.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(CollegeDetailsActivity::class.java.name, started.component!!.className)
        assertEquals("c1", started.getStringExtra("collegeId"))
        // 退出登录后下拉刷新：被拒（401）的答复也结束刷新
        SharedPreferencesHelper.clearToken()
        val layout = (fragment as CollegeListFragment).smartRefreshLayout!!
        // autoRefresh starts a pull-to-refresh without a touch gesture; the wait fails if
        // isRefreshing never clears.
        layout.autoRefresh()
        TestBackend.waitFor { !layout.isRefreshing }
    }

    /** 种子里张医生关注着院长李医生；取消关注、加入后再打开，按存下的显示，加入人数也算上本人 */
    @Test
    fun collegeIsFollowedAndJoined() {
        // The same Intent is reused below to reopen the screen and read the stored state.
        val intent = Intent(RuntimeEnvironment.getApplication(), CollegeDetailsActivity::class.java).putExtra("collegeId", "c1")
        val activity = Robolectric.buildActivity(CollegeDetailsActivity::class.java, intent).setup().get()
        val tvFollow = activity.findViewById<TextView>(R.id.tvFollow)
        // In the seed the user follows this college's head, so the label shows followed and the
        // head has one fan.
        TestBackend.waitFor { tvFollow.text == "已关注" }
        assertEquals("粉丝 1", activity.findViewById<TextView>(R.id.tvExpertInfo).text.toString())
        tvFollow.performClick()
        TestBackend.waitFor { tvFollow.text == "+关注" }
        val joinPanel = activity.findViewById<View>(R.id.mConstraintLayout)
        assertEquals(View.VISIBLE, joinPanel.visibility)
        // Joining hides the join panel.
        activity.findViewById<View>(R.id.tvJoin).performClick()
        TestBackend.waitFor { joinPanel.visibility == View.GONE }
        // finish() makes the result set by the join readable from the shadow: result code 9998
        // with asJoin true.
        activity.finish()
        assertEquals(9998, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("asJoin", false))
        // A fresh instance from the same Intent must show the stored state: not followed, zero
        // fans, panel hidden.
        val again = Robolectric.buildActivity(CollegeDetailsActivity::class.java, intent).setup().get()
        TestBackend.waitFor { again.findViewById<TextView>(R.id.tvFollow).text == "+关注" }
        assertEquals("粉丝 0", again.findViewById<TextView>(R.id.tvExpertInfo).text.toString())
        assertEquals(View.GONE, again.findViewById<View>(R.id.mConstraintLayout).visibility)
        again.findViewById<TextView>(R.id.tvFollow).performClick()
        TestBackend.waitFor { again.findViewById<TextView>(R.id.tvFollow).text == "已关注" }
        // The list screen is rebuilt to check the joined state there too; row 0 is c1.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CollegeListFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { list.adapter!!.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertEquals("已加入", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvStatus).text.toString())
        assertEquals("36人已加入", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvInfo).text.toString())   // 种子的 35 人加上本人
    }

    /** 病例详情：种子里 k1 无收藏、2 个赞，收藏数与赞数各在自己的位置 */
    @Test
    fun caseDetailsShowCollectAndThumbCounts() {
        val intent = Intent(RuntimeEnvironment.getApplication(), QADetailsActivity::class.java).putExtra("id", "k1")
        val activity = Robolectric.buildActivity(QADetailsActivity::class.java, intent).setup().get()
        // A non-empty description shows that the case has loaded before the counts are read.
        TestBackend.waitFor { activity.findViewById<TextView>(R.id.tvQuestionDescription).text.isNotEmpty() }
        assertEquals("0收藏", activity.findViewById<TextView>(R.id.tvCollect).text.toString())
        assertEquals("2", activity.findViewById<TextView>(R.id.tvThumb).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvThumb).visibility)
    }

    @Test
    fun discussionIsAnsweredWithTextAndPicture() {
        // Camera and storage permissions are granted before tvPic, which opens an image picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val intent = Intent(RuntimeEnvironment.getApplication(), QADetailsActivity::class.java).putExtra("id", "k1")
        val activity = Robolectric.buildActivity(QADetailsActivity::class.java, intent).setup().get()
        TestBackend.waitFor { activity.findViewById<TextView>(R.id.tvQuestionDescription).text.isNotEmpty() }
        activity.findViewById<View>(R.id.tvInput).performClick()
        // Idling commits the InputDialog transaction so it can be found in the fragment list.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.first { it is InputDialog }.requireView()
        dialog.findViewById<EditText>(R.id.etInput).setText("TI-RADS 4a")
        dialog.findViewById<View>(R.id.tvPic).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // tvPic is expected to start a picker for result; answering it returns the file as the
        // picked image.
        val picker = shadowOf(activity).nextStartedActivityForResult
        val picture = File.createTempFile("case", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Returning the image starts a second activity for result, an editor whose "params"
        // InputEntity carries the text and the picked image.
        val editor = shadowOf(activity).nextStartedActivityForResult.intent
        val entity = editor.getParcelableExtra<InputEntity>("params")!!
        assertEquals(1, entity.images!!.size)
        // Sending the entity back unchanged as the editor's result makes the screen post the
        // answer.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, Intent().putExtra("params", entity))
        // The server's collegeAnswers collection fills once the post arrives; the row count is
        // waited for separately.
        TestBackend.waitFor { TestBackend.server.collection("collegeAnswers").isNotEmpty() }
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { list.adapter!!.itemCount == 1 }
        // single() also asserts that exactly one answer was stored.
        val answer = TestBackend.server.collection("collegeAnswers").single()
        assertEquals("TI-RADS 4a", answer.get("content").asString)
        assertEquals(1, answer.getAsJsonArray("imageList").size())
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("张医生", row.findViewById<TextView>(R.id.tvNick).text.toString())
        // The delete control shows on the user's own answer.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.tvDelete).visibility)
        // 带图发表后输入框为空
        activity.findViewById<View>(R.id.tvInput).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("", activity.supportFragmentManager.fragments.first { it is InputDialog }.requireView().findViewById<EditText>(R.id.etInput).text.toString())
        // A new instance must count the stored answer in tvAnswer.
        val again = Robolectric.buildActivity(QADetailsActivity::class.java, intent).setup().get()
        TestBackend.waitFor { again.findViewById<TextView>(R.id.tvAnswer).text.toString() == "1回答" }
    }

    @Test
    fun videoCommentIsPostedAndLiked() {
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity::class.java).putExtra("id", "v1").putExtra("type", 1)
        val activity = Robolectric.buildActivity(VideoDetailsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { list.adapter!!.itemCount == 1 }
        // Baseline count, so the assertions below do not depend on how many comments the seed
        // holds.
        val before = TestBackend.server.collection("collegeVideoComments").size
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        activity.findViewById<View>(R.id.tvInput).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.first { it is InputDialog }.requireView()
        dialog.findViewById<EditText>(R.id.etInput).setText("很有帮助")
        dialog.findViewById<View>(R.id.tvPic).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Pressing tvPic alone must not post anything.
        assertEquals(before, TestBackend.server.collection("collegeVideoComments").size)
        val picker = shadowOf(activity).nextStartedActivityForResult
        val picture = File.createTempFile("comment", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val editor = shadowOf(activity).nextStartedActivityForResult.intent
        // The editor's own params are echoed back as its result, which posts the comment.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, Intent().putExtra("params", editor.getParcelableExtra<InputEntity>("params")))
        // Two rows: the seeded comment and the new one.
        TestBackend.waitFor { list.adapter!!.itemCount == 2 }
        val posted = TestBackend.server.collection("collegeVideoComments").last()
        assertEquals("很有帮助", posted.get("content").asString)
        assertEquals(1, posted.getAsJsonArray("imageList").size())
        assertEquals(before + 1, TestBackend.server.collection("collegeVideoComments").size)
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // The new comment is appended at position 1, with the delete control and the one-picture
        // link shown.
        val mine = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("张医生", mine.findViewById<TextView>(R.id.commentName).text.toString())
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.commentTvDelete).visibility)
        assertEquals("查看图片(1)", mine.findViewById<TextView>(R.id.commentTvPicture).text.toString())
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.commentTvPicture).visibility)
        // The like goes on row 0, the seeded comment, and is counted in collegeVideoCommentThumbs.
        val thumb = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.commentTvThumbNum)
        thumb.performClick()
        TestBackend.waitFor { (list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.commentTvThumbNum)).text == "1" }
        assertEquals(1, TestBackend.server.collection("collegeVideoCommentThumbs").size)
        // 回复：列在该评论的回复里，不混进评论列表
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Opens the reply list of the new comment in a ReplyDialog.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.commentReplyListView).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val replies = activity.supportFragmentManager.fragments.first { it is ReplyDialog }.requireView()
        // tvReply opens an InputDialog for the reply.
        replies.findViewById<View>(R.id.tvReply).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val input = activity.supportFragmentManager.fragments.first { it is InputDialog }.requireView()
        assertEquals("", input.findViewById<EditText>(R.id.etInput).text.toString()) // 带图发表的评论不留作草稿
        input.findViewById<EditText>(R.id.etInput).setText("同意")
        // tvRelease posts the text directly, without the picker and editor round trip.
        input.findViewById<View>(R.id.tvRelease).performClick()
        val replyList = replies.findViewById<RecyclerView>(R.id.mRecyclerView)
        // The reply shows in the dialog's own list as the author's name and the text, joined by
        // "："
        TestBackend.waitFor { replyList.adapter!!.itemCount == 1 }
        replyList.measure(0, 0); replyList.layout(0, 0, 1080, 4000)
        assertEquals("张医生：同意", (replyList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.mTextView)).text.toString())
        // The comment list stays at two rows, so the reply was not added there.
        assertEquals(2, list.adapter!!.itemCount)
        // 重新打开：赞过的评论仍为已赞、赞数 1
        val reopened = Robolectric.buildActivity(VideoDetailsActivity::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { reopened.adapter!!.itemCount == 2 }
        reopened.measure(0, 0); reopened.layout(0, 0, 1080, 4000)
        val liked = reopened.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.commentTvThumbNum)
        // Both the selected state and the count must survive reopening.
        assertTrue(liked.isSelected && liked.text.toString() == "1")
    }

    @Test
    fun levelsDrillDownAndBack() {
        // pId c1 is the root of the category tree; title is passed for the screen title.
        val intent = Intent(RuntimeEnvironment.getApplication(), LevelActivity::class.java).putExtra("pId", "c1").putExtra("title", "分类")
        val activity = Robolectric.buildActivity(LevelActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        val crumbs = activity.findViewById<RecyclerView>(R.id.rcvPosition)
        TestBackend.waitFor { list.adapter!!.itemCount == 1 }
        list.clickRow(0)
        // Drilling down adds a breadcrumb and replaces the list with the child level, whose first
        // row is a TextView.
        TestBackend.waitFor { crumbs.adapter!!.itemCount == 2 && (list.findViewHolderForAdapterPosition(0)?.itemView as? TextView)?.text == "甲状腺" }
        list.clickRow(0)
        // The third level has no children: three crumbs and an empty list.
        TestBackend.waitFor { crumbs.adapter!!.itemCount == 3 && list.adapter!!.itemCount == 0 }
        // Clicking crumb 1 returns to the second level; the crumb count is asserted without
        // waiting, so the trim is expected to happen on the click itself.
        crumbs.clickRow(1)
        assertEquals(2, crumbs.adapter!!.itemCount)
        // New rows were bound after the adapter changed, so layout runs again before row 0 is
        // read.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertEquals("甲状腺", (list.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text)
    }

    /** 打开过的小视频：学院视频分类里的观看次数加一 */
    @Test
    fun anOpenedVideoCountsOneMoreWatch() {
        // Each call opens a new details screen for c1, waits for its six pages, moves to page 1
        // and reads the first row's watch label in the fragment whose dataType is "1"; the lookups
        // are lambdas because the fragment and row appear only after loading.
        val watches = {
            val a = Robolectric.buildActivity(CollegeDetailsActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CollegeDetailsActivity::class.java).putExtra("collegeId", "c1")).setup().get()
            TestBackend.waitFor { (a.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mViewPager).adapter?.count ?: 0) == 6 }
            a.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mViewPager).currentItem = 1
            val row = { a.supportFragmentManager.fragments.firstOrNull { it.arguments?.getString("dataType") == "1" }?.view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.getChildAt(0) }
            TestBackend.waitFor { row() != null }
            row()!!.findViewById<TextView>(R.id.tvWatch).text.toString()
        }
        // The number is taken by dropping the "次观看" suffix, so "12次观看" gives 12; toInt throws if
        // anything else remains.
        val before = watches().removeSuffix("次观看").toInt()
        // The controller is kept so configurationChange can be applied to this activity.
        val page = Robolectric.buildActivity(VideoDetailsActivity::class.java, Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity::class.java).putExtra("id", "v1").putExtra("type", 1)).setup()
        val video = page.get()
        TestBackend.waitFor { video.findViewById<TextView>(R.id.tvTitle).text.isNotEmpty() }
        // 横过手机再竖回：同一页接着放，不再计一次观看
        for (turn in listOf("+land", "+port")) { RuntimeEnvironment.setQualifiers(turn); page.configurationChange() }
        // assertSame proves the activity instance was kept, not recreated, across both turns.
        assertSame(video, page.get())
        // Exactly one watch is counted for the open, and none for the turns.
        assertEquals("${before + 1}次观看", watches())
    }

    /** 学院 c1 的第 [page] 个分类（dataType 为 [dataType]）：打开学院详情、翻到该页，等它列出 [rows] 行 */
    private fun collegeTab(page: Int, dataType: String, rows: Int): Pair<CollegeDetailsActivity, RecyclerView> {
        val a = Robolectric.buildActivity(CollegeDetailsActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CollegeDetailsActivity::class.java).putExtra("collegeId", "c1")).setup().get()
        val pager = a.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mViewPager)
        TestBackend.waitFor { (pager.adapter?.count ?: 0) == 6 }
        pager.currentItem = page
        // Re-queried on each check, because the pager creates the ListFragment and its list only
        // after the page is selected and loaded.
        val list = { a.supportFragmentManager.fragments.filterIsInstance<ListFragment>().firstOrNull { it.arguments?.getString("dataType") == dataType }?.view?.findViewById<RecyclerView>(R.id.mRecyclerView) }
        TestBackend.waitFor { (list()?.adapter?.itemCount ?: 0) == rows }
        // Returned already laid out, so callers can read rows directly.
        return a to list()!!.apply { measure(0, 0); layout(0, 0, 1080, 4000) }
    }

    /**
     * Lays out on every call, since the adapter may have changed since the last call.
     */
    private fun RecyclerView.row(i: Int): View { measure(0, 0); layout(0, 0, 1080, 4000); return findViewHolderForAdapterPosition(i)!!.itemView }

    private fun RecyclerView.text(row: Int, id: Int) = row(row).findViewById<TextView>(id).text.toString()

    /** 讲座：列出学院的讲座，点开即播放并记一次观看；评论、回复、点赞评论与讲座，删除本人的评论 */
    @Test
    fun lectureTabOpensALectureThatPlaysAndTakesComments() {
        // Page 3 holds lectures (dataType "2"), with two seeded rows.
        val (college, lectures) = collegeTab(3, "2", 2)
        assertEquals("甲状腺结节 TI-RADS 分级讲座" to "12次观看", lectures.text(0, R.id.tvTitle) to lectures.text(0, R.id.tvWatch))
        lectures.clickRow(0)
        val started = shadowOf(college).nextStartedActivity
        // The row's click starts VideoDetailsActivity with the lecture id lv1.
        assertEquals(VideoDetailsActivity::class.java.name to "lv1", started.component!!.className to started.getStringExtra("id"))
        val activity = Robolectric.buildActivity(VideoDetailsActivity::class.java, started).setup().get()
        TestBackend.waitFor { activity.findViewById<TextView>(R.id.tvTitle).text == "甲状腺结节 TI-RADS 分级讲座" }
        val player = activity.findViewById<AliyunVodPlayerView>(R.id.mVideoPlayer)
        // Opening the lecture starts playback of its source.
        assertTrue(player.source.uri == "http://127.0.0.1/lv1.mp4" && player.isPlaying)
        // The server's first lecture now has 13 watches, one more than the 12 shown in the list.
        assertEquals(13, TestBackend.server.collection("collegeLectureVideos")[0]["watchNum"].asInt)
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { list.adapter!!.itemCount == 1 }
        activity.findViewById<View>(R.id.tvInput).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.first { it is InputDialog }.requireView()
        dialog.findViewById<EditText>(R.id.etInput).setText("请问 4a 类如何随访")
        dialog.findViewById<View>(R.id.tvRelease).performClick()
        TestBackend.waitFor { list.adapter!!.itemCount == 2 }
        // Row 0 is the seeded comment and not deletable; row 1 is the user's and deletable.
        assertEquals(View.GONE to View.VISIBLE, list.row(0).findViewById<View>(R.id.commentTvDelete).visibility to list.row(1).findViewById<View>(R.id.commentTvDelete).visibility)
        // Likes the seeded comment, so its count becomes 1.
        list.row(0).findViewById<View>(R.id.commentTvThumbNum).performClick()
        TestBackend.waitFor { list.text(0, R.id.commentTvThumbNum) == "1" }
        // 回复列在该评论之下
        list.row(1).findViewById<View>(R.id.commentReplyListView).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val replies = activity.supportFragmentManager.fragments.first { it is ReplyDialog }.requireView()
        replies.findViewById<View>(R.id.tvReply).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val input = activity.supportFragmentManager.fragments.first { it is InputDialog }.requireView()
        input.findViewById<EditText>(R.id.etInput).setText("定期复查")
        input.findViewById<View>(R.id.tvRelease).performClick()
        val replyList = replies.findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { replyList.adapter!!.itemCount == 1 }
        assertEquals("张医生：定期复查", replyList.text(0, R.id.mTextView))
        // tvThumb likes the lecture itself; the selected state marks it as liked.
        val thumb = activity.findViewById<TextView>(R.id.tvThumb)
        thumb.performClick()
        TestBackend.waitFor { thumb.isSelected }
        // 删除本人的评论
        list.row(1).findViewById<View>(R.id.commentTvDelete).performClick()
        TestBackend.waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("lc1"), TestBackend.server.collection("collegeLectureComments").map { it["id"].asString })
        // 重新打开：讲座已赞，赞过的评论赞数 1
        val again = Robolectric.buildActivity(VideoDetailsActivity::class.java, started).setup().get()
        val reopened = again.findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { again.findViewById<View>(R.id.tvThumb).isSelected && reopened.adapter!!.itemCount == 1 }
        assertEquals("1", reopened.text(0, R.id.commentTvThumbNum))
    }

    /** 文章：列出学院的文章，点开显示该文章的标题与正文 */
    @Test
    fun articleTabOpensAnArticleWithItsContent() {
        // Page 4 holds articles (dataType "4"); row 0 shows the title, read count and label.
        val (college, articles) = collegeTab(4, "4", 2)
        assertEquals(listOf("产前超声检查指南", "5阅读", "指南"), listOf(R.id.tvTitle, R.id.tvAttachedInfo, R.id.tvLabel).map { articles.text(0, it) })
        articles.clickRow(0)
        assertOpensArticle(college, "guide1", "产前超声检查指南", "<p>产前超声检查指南正文</p>")
    }

    /** 图谱：列出孕周、说明与图片，点开打开它所指的文章 */
    @Test
    fun atlasTabRowOpensItsArticle() {
        val (college, atlas) = collegeTab(5, "5", 2)
        // Row 1 shows the week range and the description.
        assertEquals("孕20-24周" to "胎儿系统超声筛查切面", atlas.text(1, R.id.tvTime) to atlas.text(1, R.id.tvTitle))
        // Reads the adapter's data directly: the second atlas item carries two pictures.
        assertEquals(2, ((atlas.adapter as DataAdapter).dataList[1] as CollegeDetailsBeen.AspectAxisBeen).pictureList().size)
        // Clicking an atlas row opens the article it points to, pregnancy1.
        atlas.clickRow(1)
        assertOpensArticle(college, "pregnancy1", "孕检时间表", "<p>孕检时间表正文</p>")
    }

    /** [college] 打开的是文章 [id] 的详情页，显示 [title] 与正文 [content] */
    private fun assertOpensArticle(college: CollegeDetailsActivity, id: String, title: String, content: String) {
        // Takes the Intent that the click queued on the college screen.
        val started = shadowOf(college).nextStartedActivity
        assertEquals(RichTextActivity::class.java.name to id, started.component!!.className to started.getStringExtra("id"))
        val article = Robolectric.buildActivity(RichTextActivity::class.java, started).setup().get()
        val web = shadowOf(article.findViewById<WebView>(R.id.mWebView))
        // The article body arrives through loadDataWithBaseURL; the wait ends once the WebView
        // shadow records a call.
        TestBackend.waitFor { web.lastLoadDataWithBaseURL != null }
        // Compares the title view's text and the HTML passed to the WebView.
        assertEquals(title to content, article.titleView?.text.toString() to web.lastLoadDataWithBaseURL.data)
    }
}
