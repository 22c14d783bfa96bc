/*
 * Tests the account screens: profile editing with avatar upload, message read state, feedback,
 * logout, downloads, password change, submitted records and the data behind the mine tab. Each
 * test logs in through TestBackend, builds the real activity with Robolectric, answers by hand any
 * activity started for a result, polls with waitFor, then checks views, toasts, preferences and
 * the server's collections. There is no reset between tests. Checks therefore use relative counts,
 * minimum sizes or lookups by content, and the password test restores the old password itself.
 */
package com.eldatro.riskconsult.ui.mine

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.utils.SharedPrefUtil
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.activity.FeedbackActivity
import com.eldatro.riskconsult.ui.activity.SumbitRecordActivity
import com.eldatro.riskconsult.ui.activity.SystemSttingActivity
import com.eldatro.riskconsult.ui.download.DownloadActivity
import com.eldatro.riskconsult.ui.mine.info.PersonalDataActivity
import com.eldatro.riskconsult.ui.mine.message.MyMsgActivity
import com.eldatro.riskconsult.ui.mine.message.details.MsgDetailsActivity
import com.dratetix.lib_common.entity.UpLoadFielBeen
import com.eldatro.riskconsult.entity.commont.UserBeen
import com.eldatro.riskconsult.ui.ultrasoun.mine.MineContract
import com.eldatro.riskconsult.ui.ultrasoun.mine.MineFragment
import com.eldatro.riskconsult.ui.ultrasoun.mine.MinePresenterImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import okhttp3.OkHttpClient
import okhttp3.Request

@RunWith(RobolectricTestRunner::class)
class MineJobsTest {

    @Before
    fun setUp() {
        // Only reads TestBackend.server, so it is evaluated before each test body runs.
        TestBackend.server
    }

    @Test
    fun profileEditShowsAfterReopening() {
        // Account 13800000002 starts with the name 李医生.
        TestBackend.login("13800000002", "654321")
        val first = Robolectric.buildActivity(PersonalDataActivity::class.java).setup().get()
        val name = first.findViewById<EditText>(R.id.edtName)
        TestBackend.waitFor { name.text.toString() == "李医生" }
        name.setText("李主任")
        first.findViewById<View>(R.id.ivHead).performClick()
        // Tapping the avatar starts a picker for a result; it is answered with an 8x8 PNG written
        // to the cache directory.
        val pick = shadowOf(first).nextStartedActivityForResult
        val photo = File(first.cacheDir, "head.png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        shadowOf(first).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(photo)))
        val users = TestBackend.server.collection("users")
        // Waits until the activity's dialog is gone before checking the avatar.
        TestBackend.waitFor { first.dialog == null }
        // 上传答的地址直接显示为新头像
        TestBackend.waitFor { first.findViewById<ImageView>(R.id.ivHead).drawable != null }
        // The right title button saves; the page finishes once the save is done.
        first.rightView!!.performClick()
        TestBackend.waitFor { first.isFinishing }
        // A fresh page must load the saved name from the server.
        val again = Robolectric.buildActivity(PersonalDataActivity::class.java).setup().get()
        TestBackend.waitFor { again.findViewById<EditText>(R.id.edtName).text.toString() == "李主任" }
        val head = users.first { it.get("id").asString == "2" }.get("headPortraitUrl").asString
        // The stored URL must be the server url followed by files/, digits and -head.png; head is
        // passed as the failure message, so a mismatch shows the actual value.
        assertTrue(head, head.matches(Regex(Regex.escape(TestBackend.server.url) + "files/\\d+-head.png")))
        // Downloads the stored file and compares it byte for byte with the PNG that was picked.
        assertEquals(photo.readBytes().toList(), OkHttpClient().newCall(Request.Builder().url(head).build()).execute().body()!!.bytes().toList())
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The mine fragment, hosted in a plain activity, must show the new avatar as well.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment.newInstance()).commitNow()
        TestBackend.waitFor { host.findViewById<ImageView>(R.id.ivHead).drawable != null }
    }

    @Test
    fun messageTurnsReadWhenOpened() {
        TestBackend.login()
        val list = Robolectric.buildActivity(MyMsgActivity::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.mRecyclerView)
        // At least two rows; other tests can add messages, so the count is not exact.
        TestBackend.waitFor { rv.adapter!!.itemCount >= 2 }
        layOut(rv)
        val unread = rv.getChildAt(0)
        // The first row starts unread, with its hint dot visible.
        assertEquals(View.VISIBLE, unread.findViewById<View>(R.id.readHintView).visibility)
        unread.performClick()
        // Tapping the row opens the details page, which shows the reply text.
        val opened = shadowOf(list).nextStartedActivity
        val details = Robolectric.buildActivity(MsgDetailsActivity::class.java, opened).setup().get()
        TestBackend.waitFor { details.findViewById<TextView>(R.id.tvReply).text.toString() == "已优化回放加载，请更新后再试" }
        val reopened = Robolectric.buildActivity(MyMsgActivity::class.java).setup().get()
        val rv2 = reopened.findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { rv2.adapter!!.itemCount >= 2 }
        layOut(rv2)
        // A freshly loaded list shows the dot gone, so opening the details marked the message read
        // on the server.
        assertEquals(View.GONE, rv2.getChildAt(0).findViewById<View>(R.id.readHintView).visibility)
    }

    private fun layOut(rv: RecyclerView) {
        // EXACTLY specs of 1080x1920 give the RecyclerView a size, so it binds rows that
        // getChildAt and findViewHolderForAdapterPosition can return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
    }

    @Test
    fun feedbackEmptyIsRefusedAndTextIsSent() {
        TestBackend.login()
        val feedbacks = TestBackend.server.collection("feedbacks")
        // Counted first, so the check does not depend on feedback left by earlier tests.
        val before = feedbacks.size
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // Submitting with empty text shows a toast and stores nothing.
        activity.rightView!!.performClick()
        assertEquals("请输入提交内容！", ShadowToast.getTextOfLatestToast())
        assertEquals(before, feedbacks.size)
        activity.findViewById<EditText>(R.id.contentEdt).setText("考试页面字体太小")
        activity.rightView!!.performClick()
        TestBackend.waitFor { activity.isFinishing }
        // The newest feedback record holds the text in its remark field.
        assertEquals("考试页面字体太小", feedbacks.last().get("remark").asString)
        val list = Robolectric.buildActivity(MyMsgActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.mRecyclerView)
        // The feedback also appears in the message list; the row is found by its text because its
        // position is not fixed.
        TestBackend.waitFor { list.adapter!!.itemCount >= 3 }
        layOut(list)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvContent).text == "考试页面字体太小" }
        assertTrue(row.findViewById<TextView>(R.id.tvTime).text.isNotBlank())
    }

    /** 反馈里选一张图，在列表重排前连点两下它的删除：图删掉，第二下不崩 */
    @Test
    fun feedbackPictureDeleteTappedTwice() {
        // Grants camera and storage permissions before the picture tile is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        layOut(rv)
        // Position 0 is the add-picture tile; tapping it starts a picker for a result, which is
        // answered with a 3-byte file.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val file = File.createTempFile("pic", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
        layOut(rv)
        // After the pick, position 0 holds the picture with its delete button.
        val delete = rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivDelete)
        delete.performClick()
        // The second tap hits the same view before any relayout; 2 items must become 1, and
        // nothing may throw.
        delete.performClick()
        assertEquals(1, rv.adapter!!.itemCount)
    }

    @Test
    fun logOutLeadsToLoginScreen() {
        TestBackend.login()
        val activity = Robolectric.buildActivity(SystemSttingActivity::class.java).setup().get()
        // Logging out must open the login screen, clear the stored token and finish the settings
        // page.
        activity.findViewById<View>(R.id.tvLogout).performClick()
        val next: Intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.eldatro.riskconsult.ui.activity.loginandregister.LoginOrRegisterActivity", next.component!!.className)
        assertTrue(SharedPrefUtil.open("SharedPreferences_yszk").getString("token").isNullOrEmpty())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun downloadCompletesToAFile() {
        TestBackend.login()
        // 服务器上没有的文件：下载失败，不存下任何文件
        TestBackend.server.collection("downRecords").add(com.google.gson.JsonObject().apply {
            addProperty("id", "602"); addProperty("userId", "1"); addProperty("title", "缺失"); addProperty("fileUrl", "files/missing.pdf"); addProperty("createTime", "1600600000000") })
        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { rv.adapter!!.itemCount == 2 }
        layOut(rv)
        rv.getChildAt(1).findViewById<View>(R.id.tvProgress).performClick()
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "下载失败！" }
        // The file must not exist in the external download directory, or in filesDir where
        // getExternalFilesDir returns null.
        assertTrue(!File(activity.getExternalFilesDir("download") ?: activity.filesDir, "missing.pdf").exists())
        layOut(rv)
        // After the failure, the row's button reads 下载 again.
        assertEquals("下载", rv.getChildAt(1).findViewById<TextView>(R.id.tvProgress).text.toString())   // 可再点重试
        rv.getChildAt(0).findViewById<View>(R.id.tvProgress).performClick()
        val file = File(activity.getExternalFilesDir("download") ?: activity.filesDir, "thyroid-guide.pdf")
        // The success toast names the full saved path.
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "已下载到 ${file.path}" }
        assertEquals("甲状腺超声检查指南（示例文件）", file.readText())
    }

    @Test
    fun passwordChangeLetsTheNewOneLogIn() {
        TestBackend.login("13800000002", "654321")
        val activity = Robolectric.buildActivity(SystemSttingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tvModifyPwsd).performClick()
        // Requesting a code stores it in server.smsCodes under this phone number.
        activity.findViewById<View>(R.id.tvGetCode).performClick()
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        // 000000 is a wrong code, so the change must be rejected with a toast.
        activity.findViewById<EditText>(R.id.edtCode).setText("000000")
        activity.findViewById<EditText>(R.id.edtPwsd).setText("abc12345")
        activity.findViewById<View>(R.id.tvModifySure).performClick()
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // The real code is read from the server.
        activity.findViewById<EditText>(R.id.edtCode).setText(TestBackend.server.smsCodes["13800000002"])
        activity.findViewById<View>(R.id.tvModifySure).performClick()
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "密码修改成功！" }
        // Logging in with the new password must succeed.
        TestBackend.login("13800000002", "abc12345")
        // Puts 654321 back so later logins still work, and checks that the user record keeps no
        // code field.
        assertTrue(TestBackend.server.collection("users").first { it.get("id").asString == "2" }.run { addProperty("password", "654321"); !has("code") })
    }

    @Test
    fun submittedRecordsShowTheirState() {
        TestBackend.login()
        val activity = Robolectric.buildActivity(SumbitRecordActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Two records are expected, and the second one shows as approved.
        TestBackend.waitFor { rv.adapter!!.itemCount == 2 }
        layOut(rv)
        assertEquals("已通过", rv.getChildAt(1).findViewById<TextView>(R.id.tvStatus).text.toString())
    }

    /** 我的页的数据：用户信息与有无新回复合并成一份，反馈页带出手机号；看过消息后红点消失 */
    @Test
    fun mineTabGetsTheUsersData() {
        TestBackend.login()
        var shown: UserBeen? = null
        // Only showUserInfo matters: it captures the user, and every other callback does nothing.
        val view = object : MineContract.View {
            override fun showUserInfo(user: UserBeen) { shown = user }
            override fun showLoading(type: Int, text: String) {}
            override fun dismissLoading() {}
            override fun showContent() {}
            override fun showToast(text: String?) {}
            override fun showNetworkError(text: String?) {}
            override fun showLoginHint() {}
            override fun showPowerHint(text: String?) {}
            override fun showImprovingDataHint(text: String?) {}
            override fun showStatus(code: Int?) {}
            override fun onUpload(list: MutableList<UpLoadFielBeen>, code: Int) {}
        }
        // Drives the presenter directly, without any fragment.
        val presenter = MinePresenterImpl(view)
        presenter.loadUserInfo()
        TestBackend.waitFor { shown != null }
        assertEquals("张医生", shown!!.realName)
        // The merged result carries the profile's name and fan count, plus a newMsg flag that is
        // true while a reply is unread.
        assertEquals(2, shown!!.fansCount)
        assertTrue(shown!!.newMsg)
        // The feedback page fills the contact field with the logged-in account's phone number.
        assertEquals("13800000001", Robolectric.buildActivity(FeedbackActivity::class.java).setup().get().findViewById<EditText>(R.id.edtContract).text.toString())
        // Opening the message list alone marks the replies as seen, so the second load must report
        // newMsg false.
        Robolectric.buildActivity(MyMsgActivity::class.java).setup()
        shown = null
        presenter.loadUserInfo()
        TestBackend.waitFor { shown != null }
        assertEquals(false, shown!!.newMsg)
    }
}
