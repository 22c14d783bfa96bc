/*
 * Drives doctor registration end to end under Robolectric against TestBackend's server. Step one
 * (SMS code and password) runs in RegisterActivity, step two in RegisterNextActivity with photos,
 * hospital search and pickers, and then login leads into MainActivity. Each screen is built from
 * the Intent the previous one started, read off the shadow activity, so the steps must run in
 * order. Helpers wrap the repeated UI moves: idling the main looper, confirming a picker dialog,
 * and answering the album chooser with a temp image. Other tests cover a refused account
 * resubmitting, a saved head photo surviving a late default, and an unfinished account being sent
 * to complete its data.
 */
package com.eldatro.riskconsult.ui.activity.loginandregister

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.entity.commont.HeadBeen
import com.eldatro.riskconsult.ui.activity.FounExpertActivity
import com.eldatro.riskconsult.ui.main.MainActivity
import com.eldatro.riskconsult.ui.dialog.PicChooseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RegisterNextTest {
    /**
     * Runs every task queued on the paused main looper, so posted dialog and fragment transactions
     * take effect before the next lookup.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Passes TestBackend.waitFor a condition that holds once the newest toast's text equals text
     * exactly.
     */
    private fun toast(text: String) = TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == text }

    /**
     * generateSequence stops at the first null, so this drains every queued started Intent and
     * returns the last one; with none queued, last() throws NoSuchElementException.
     */
    private fun lastStarted(from: Activity) = generateSequence { shadowOf(from).nextStartedActivity }.last()

    /** 点开选择器（数据到了才有），按"确定"选第一项 */
    private fun pick(activity: Activity, id: Int) {
        // The click sits inside the condition, so it is repeated until a dialog is showing; a
        // click before the picker's data arrives opens nothing.
        TestBackend.waitFor { activity.findViewById<View>(id).performClick(); ShadowDialog.getLatestDialog()?.isShowing == true }
        val found = ArrayList<View>()
        // findViewsWithText matches views whose text contains "确定", ignoring case; found[0] throws
        // if the dialog has none.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT)
        found[0].performClick()
    }

    /** 拍照/相册弹窗里选相册，系统选择器返回一张图片 */
    private fun photo(activity: RegisterNextActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
        // last picks the newest PicChooseDialog, since the fragment list may still hold one from
        // an earlier photo call.
        activity.supportFragmentManager.fragments.last { it is PicChooseDialog }.requireView().findViewById<View>(R.id.tvAlbum).performClick()
        idle()
        // Choosing the album is expected to start an activity for result; reading it also gives
        // the request to answer.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // Three bytes make the returned file non-empty, so the Uri points at readable content.
        val file = File.createTempFile("pic", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // receiveResult feeds RESULT_OK and the file Uri back to the activity as if the system
        // picker had returned it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** Registration step 1 as a new user does it: SMS code, password, 下一步. */
    private fun registerStepOne(phone: String): RegisterActivity {
        // setup() runs create, start and resume, so the views are ready for input.
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        register.findViewById<EditText>(R.id.edtPhone).setText(phone)
        register.findViewById<View>(R.id.tvGetCode).performClick()
        // The code is read from the server's record for this phone once it has been sent, not
        // typed from a fixed value.
        TestBackend.waitFor { TestBackend.server.smsCodes[phone] != null }
        register.findViewById<EditText>(R.id.edtCode).setText(TestBackend.server.smsCodes[phone])
        register.findViewById<EditText>(R.id.edtPassword).setText("abc123")
        register.findViewById<View>(R.id.btNext).performClick()
        // Finishing marks that step one went through; the caller then takes the Intent it started.
        TestBackend.waitFor { register.isFinishing }
        return register
    }

    @Test
    fun newUserCompletesRegistrationAndLogsIn() {
        // Read only for its side effect; the value itself is discarded.
        TestBackend.server
        // Storage permissions are granted before the photo steps, which pick images from storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val register = registerStepOne("13900000011")
        val next = Robolectric.buildActivity(RegisterNextActivity::class.java, shadowOf(register).nextStartedActivity).setup().get()
        // Waits for the gender field to be filled, the sign that the form's initial data has
        // loaded.
        TestBackend.waitFor { next.findViewById<TextView>(R.id.tvGender).text.toString() == "女" }
        // Submitting the empty form first checks validation: the expected toast asks for the real
        // name.
        next.findViewById<View>(R.id.btRegisterFinish).performClick()
        toast("请输入真是姓名！")
        photo(next, R.id.ivHead)
        photo(next, R.id.ivLicense)
        next.findViewById<View>(R.id.edtHospital).performClick()
        // Clicking the hospital field starts the search screen, which is built from that queued
        // Intent.
        val search = Robolectric.buildActivity(SearHospitalActivity::class.java, shadowOf(next).nextStartedActivity).setup().get()
        search.findViewById<EditText>(R.id.edtSearch).setText("北京")
        search.findViewById<View>(R.id.tvSearch).performClick()
        val list = search.findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { list.adapter!!.itemCount == 2 }
        // RecyclerView creates view holders only during layout, so measure and layout are needed
        // before findViewHolderForAdapterPosition returns non-null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Position 1 is the second of the two results; its id and name are asserted at the end as
        // "hos2" and the hospital name.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        TestBackend.waitFor { next.findViewById<TextView>(R.id.edtHospital).text.toString() == "北京大学第一医院" }
        next.findViewById<EditText>(R.id.edtRealName).setText("王医生")
        pick(next, R.id.tvDepartment)
        pick(next, R.id.tvDoctorTitle)
        next.findViewById<View>(R.id.btRegisterFinish).performClick()
        // Finishing plus the review-pending toast show that the submit succeeded.
        TestBackend.waitFor { next.isFinishing }
        assertEquals("系统会在账号审核通过后通过短信通知,请耐心等待！", ShadowToast.getTextOfLatestToast())
        val user = TestBackend.server.collection("users").first { it.get("telNum").asString == "13900000011" }
        // The two lists pair up by index: each field in the second list is read from the stored
        // record and compared with the value at the same position.
        assertEquals(listOf("王医生", "0", "hos2", "北京大学第一医院", "超声科", "住院医师"),
            listOf("realName", "gender", "hospitalId", "hospitalName", "department", "title").map { user.get(it).asString })
        // Both photo URLs must sit under the test server's files/ path, so the uploads reached the
        // server.
        assertTrue(listOf("headPortraitUrl", "credentialsUrl").all { user.get(it).asString.startsWith(TestBackend.server.url + "files/") })
        // After submit the activity is expected to have started login; lastStarted takes the
        // newest queued Intent.
        val login = Robolectric.buildActivity(LoginActivity::class.java, lastStarted(next)).setup().get()
        login.findViewById<EditText>(R.id.edtPassword).setText("abc123")
        login.findViewById<View>(R.id.btLogin).performClick()
        TestBackend.waitFor { login.isFinishing }
        val main = Robolectric.buildActivity(MainActivity::class.java, lastStarted(login)).setup().get()
        // Eight grid items on the main screen mean the login reached a loaded home page.
        TestBackend.waitFor { main.findViewById<RecyclerView>(R.id.gridRcv).adapter!!.itemCount == 8 }
    }

    /** 第二步被驳回的账号登录后到完善资料，看到驳回意见，改正后重新提交，再登录进主页 */
    @Test
    fun refusedAccountLogsInToTheRemarkAndResubmits() {
        TestBackend.server
        // Logs in with a seeded refused account's fixed credentials and returns the Intent login
        // started last; it is used twice to check where the account lands before and after
        // resubmitting.
        fun logIn(login: LoginActivity): Intent {
            login.findViewById<EditText>(R.id.edtPhone).setText("13800000004")
            login.findViewById<EditText>(R.id.edtPassword).setText("222222")
            login.findViewById<View>(R.id.btLogin).performClick()
            TestBackend.waitFor { login.isFinishing }
            return lastStarted(login)
        }
        val next = logIn(Robolectric.buildActivity(LoginActivity::class.java).setup().get())
        assertEquals(RegisterNextActivity::class.java.name, next.component!!.className)
        val activity = Robolectric.buildActivity(RegisterNextActivity::class.java, next).setup().get()
        // The reject notice is a fragment tagged RejectDialog, and the wait holds until its view
        // exists.
        TestBackend.waitFor { activity.supportFragmentManager.findFragmentByTag("RejectDialog")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("RejectDialog")!!.requireView()
        assertEquals("姓名与执照不符，请核对后重新提交", dialog.findViewById<TextView>(R.id.tvContent).text.toString())
        // The form comes pre-filled from the stored record before editing.
        assertEquals("赵医生", activity.findViewById<EditText>(R.id.edtRealName).text.toString())
        activity.findViewById<EditText>(R.id.edtRealName).setText("赵明")
        activity.findViewById<View>(R.id.btRegisterFinish).performClick()
        TestBackend.waitFor { activity.isFinishing }
        // The server record with id 4 must hold the corrected name.
        assertEquals("赵明", TestBackend.server.collection("users").first { it.get("id").asString == "4" }.get("realName").asString)
        assertEquals(MainActivity::class.java.name, logIn(Robolectric.buildActivity(LoginActivity::class.java, lastStarted(activity)).setup().get()).component!!.className)
    }

    /** 已存过头像的被驳回账号：默认头像晚于资料到达，重新提交的仍是本人头像 */
    @Test
    fun savedHeadStaysWhenDefaultHeadArrivesLater() {
        val users = TestBackend.server.collection("users")
        // deepCopy leaves the seeded user 4 unchanged while the copy gets its own id, phone, login
        // name and head URL.
        users.add(users.first { it.get("id").asString == "4" }.deepCopy().apply {
            addProperty("id", "4001"); addProperty("telNum", "13900000014"); addProperty("loginName", "13900000014")
            addProperty("headPortraitUrl", "https://img.example.com/head/own.png") })
        TestBackend.login("13900000014", "222222")
        // No Intent is given: the activity works from the session set by TestBackend.login.
        val activity = Robolectric.buildActivity(RegisterNextActivity::class.java).setup().get()
        TestBackend.waitFor { activity.findViewById<EditText>(R.id.edtRealName).text.toString() == "赵医生" }
        // Called directly once the record has loaded, so the default head arrives later than the
        // saved one.
        activity.showHeadPortrait(HeadBeen().apply { maleHeader = "https://app-site.example/head/male.png"; oriMaleHeader = "head/male.png" })
        activity.findViewById<View>(R.id.btRegisterFinish).performClick()
        TestBackend.waitFor { activity.isFinishing }
        // The stored value is the path portion of the account's own head URL, not the default's
        // oriMaleHeader.
        assertEquals("head/own.png", users.first { it.get("id").asString == "4001" }.get("headPortraitUrl").asString)
    }

    @Test
    fun unfinishedRegistrationIsAskedToImproveData() {
        // Only step one is done for this phone, leaving the registration unfinished.
        registerStepOne("13900000012")
        val activity = Robolectric.buildActivity(FounExpertActivity::class.java).setup().get()
        // The prompt is a fragment tagged ImprovingDataDialog; confirming it with tvHintSure
        // starts PerfectDataActivity.
        TestBackend.waitFor { activity.supportFragmentManager.findFragmentByTag("ImprovingDataDialog")?.view != null }
        (activity.supportFragmentManager.findFragmentByTag("ImprovingDataDialog") as DialogFragment).requireView().findViewById<View>(R.id.tvHintSure).performClick()
        val perfect = Robolectric.buildActivity(PerfectDataActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertTrue(perfect.findViewById<TextView>(R.id.tvHint).text.startsWith("请上传相关医生执照"))
    }
}
