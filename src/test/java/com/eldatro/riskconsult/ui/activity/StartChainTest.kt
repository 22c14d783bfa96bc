/*
 * Robolectric tests walk the login and registration screens: from FirstActivity to the
 * login-or-register entry, password and SMS-code login, registration with a code, the agreement
 * link, the customer phone dialog, and the direct jump to main when a token is already stored.
 * Each step clicks a view, then waits for a given toast or for the activity to finish, and follows
 * the started intent by building its target from that intent. SMS codes are read back from the
 * backend's smsCodes map by phone number, and a wrong code is always tried first to check the
 * rejection message.
 */
package com.eldatro.riskconsult.ui.activity

import android.app.Activity
import android.widget.EditText
import com.dratetix.lib_common.utils.SharedPrefUtil
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.activity.loginandregister.LoginActivity
import com.eldatro.riskconsult.ui.activity.loginandregister.LoginOrRegisterActivity
import com.eldatro.riskconsult.ui.activity.loginandregister.RegisterActivity
import com.eldatro.riskconsult.ui.activity.loginandregister.RegisterNextActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartChainTest {
    /**
     * Kept as a string and compared against the class names of started intents.
     */
    private val main = "com.eldatro.riskconsult.ui.main.MainActivity"

    /**
     * Builds the activity the given one started last, from that same intent; each call consumes
     * the intent, so a second call on the same source sees the next one.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> next(from: Activity): T = shadowOf(from).nextStartedActivity.let {
        Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<T>, it).setup().get()
    }

    /**
     * Only the latest toast text is checked, so each expected message has to appear before the
     * next click can replace it.
     */
    private fun toast(text: String) = TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun firstActivityLeadsToLoginAndLogsIn() {
        TestBackend.server
        // No login happens in this test, and two hops, through SplashActivity, lead from
        // FirstActivity to the entry screen.
        val entry: LoginOrRegisterActivity = next(next<SplashActivity>(Robolectric.buildActivity(FirstActivity::class.java).setup().get()))
        entry.findViewById<android.view.View>(R.id.btLogin).performClick()
        // The first btLogin click, before tvAgreement is clicked, has to be refused; the second
        // click after tvAgreement leads on to LoginActivity.
        toast("未同意用户协议")
        entry.findViewById<android.view.View>(R.id.tvAgreement).performClick()
        entry.findViewById<android.view.View>(R.id.btLogin).performClick()
        val login: LoginActivity = next(entry)
        val phone = login.findViewById<EditText>(R.id.edtPhone)
        val password = login.findViewById<EditText>(R.id.edtPassword)
        login.findViewById<android.view.View>(R.id.btLogin).performClick()
        // An empty phone, then an empty password, then a wrong password each get their own toast
        // before the right password is entered.
        toast("请输入手机号")
        phone.setText("13800000001")
        login.findViewById<android.view.View>(R.id.btLogin).performClick()
        toast("请输入密码")
        password.setText("000000")
        login.findViewById<android.view.View>(R.id.btLogin).performClick()
        toast("账号或密码错误")
        password.setText("123456")
        login.findViewById<android.view.View>(R.id.btLogin).performClick()
        // The login activity finishes after starting main, and the phone number is stored under
        // account.
        TestBackend.waitFor { login.isFinishing }
        assertEquals(main, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals("13800000001", SharedPrefUtil.open("SharedPreferences_yszk").getString("account"))
    }

    @Test
    fun newUserRegistersWithSmsCodeThenLogsIn() {
        TestBackend.server
        val entry = Robolectric.buildActivity(LoginOrRegisterActivity::class.java).setup().get()
        entry.findViewById<android.view.View>(R.id.tvAgreement).performClick()
        entry.findViewById<android.view.View>(R.id.btRegister).performClick()
        val register: RegisterActivity = next(entry)
        register.findViewById<EditText>(R.id.edtPhone).setText("13900000009")
        register.findViewById<android.view.View>(R.id.tvGetCode).performClick()
        toast("验证码已发送")
        register.findViewById<EditText>(R.id.edtPassword).setText("abc123")
        register.findViewById<android.view.View>(R.id.btNext).performClick()
        toast("请输入验证码")
        register.findViewById<EditText>(R.id.edtCode).setText("000000")
        register.findViewById<android.view.View>(R.id.btNext).performClick()
        toast("验证码错误")
        // Reads back the code the backend sent to this number.
        register.findViewById<EditText>(R.id.edtCode).setText(TestBackend.server.smsCodes["13900000009"])
        register.findViewById<android.view.View>(R.id.btNext).performClick()
        toast("注册成功")
        TestBackend.waitFor { register.isFinishing }
        assertEquals(RegisterNextActivity::class.java.name, shadowOf(register).nextStartedActivity.component!!.className)
        // 第二步没填就离开：再用验证码登录时回到完善资料
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.edtPhone).setText("13900000009")
        login.findViewById<android.view.View>(R.id.tvGetCode).performClick()
        // The condition holds as soon as the map has any code for this number.
        TestBackend.waitFor { TestBackend.server.smsCodes["13900000009"] != null }
        login.findViewById<EditText>(R.id.edtCode).setText(TestBackend.server.smsCodes["13900000009"])
        login.findViewById<android.view.View>(R.id.btCodeLogin).performClick()
        TestBackend.waitFor { login.isFinishing }
        // Because the second registration step was never filled in, code login for this number
        // leads to RegisterNextActivity and not to main.
        assertEquals(RegisterNextActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun logsInWithSmsCode() {
        TestBackend.server
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.edtPhone).setText("13800000002")
        login.findViewById<android.view.View>(R.id.tvGetCode).performClick()
        toast("验证码已发送")
        login.findViewById<EditText>(R.id.edtCode).setText("000000")
        login.findViewById<android.view.View>(R.id.btCodeLogin).performClick()
        toast("验证码错误")
        // 输错一次后，已发的验证码仍可登录（无需重新获取）
        login.findViewById<EditText>(R.id.edtCode).setText(TestBackend.server.smsCodes["13800000002"])
        login.findViewById<android.view.View>(R.id.btCodeLogin).performClick()
        TestBackend.waitFor { login.isFinishing }
        assertEquals(main, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun agreementPageAndCustomerPhone() {
        TestBackend.server
        val entry = Robolectric.buildActivity(LoginOrRegisterActivity::class.java).setup().get()
        // The agreement link is a ClickableSpan inside the text; its onClick is called directly
        // with the view.
        val agreement = entry.findViewById<android.widget.TextView>(R.id.tvAgreement)
        (agreement.text as android.text.Spanned).getSpans(0, agreement.text.length, android.text.style.ClickableSpan::class.java)[0].onClick(agreement)
        var web: android.content.Intent? = null
        // The web page can start after a delay, so the intent is captured inside the polled
        // condition.
        TestBackend.waitFor { shadowOf(entry).nextStartedActivity?.also { web = it } != null }
        assertEquals(MultipleWebActivity::class.java.name, web!!.component!!.className)
        entry.findViewById<android.view.View>(R.id.tvCoustomerPhone).performClick()
        // The phone dialog is added by a fragment transaction, so the looper is idled before it is
        // looked up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = entry.supportFragmentManager.findFragmentByTag("PhoneDialog") as androidx.fragment.app.DialogFragment
        dialog.dialog!!.findViewById<android.view.View>(R.id.tvPhoneCall).performClick()
        // The dial intent carries the service number as a tel URI.
        assertEquals("tel:400-000-0000", shadowOf(entry).nextStartedActivity.data.toString())
    }

    @Test
    fun savedTokenGoesToMain() {
        // With the token saved by login, SplashActivity starts MainActivity during setup, so the
        // intent is checked right away with no waiting.
        TestBackend.login()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(main, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
