package com.eldatro.riskconsult

import android.os.Looper
import com.dratetix.lib_common.utils.SharedPreferencesHelper
import com.dratetix.lib_common.utils.SharedPrefUtil
import com.google.gson.JsonParser
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Shadows.shadowOf
import stub.backend.AiServer
import stub.backend.BackendServer
import stub.im.IMServer
import android.content.ComponentName
import android.content.Intent
import com.obrivex.lib_im.IMManager
import com.obrivex.lib_im.IMService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import java.util.concurrent.TimeUnit

/**
 * Shared by the tests: the backend stand-in (started once, the app's base URL pointed at it),
 * a seeded user logged in the way the app keeps its session, and waiting for answers.
 */
object TestBackend {
    val server: BackendServer by lazy { BackendServer.start(0).also { System.setProperty("app.base.url", it.url); ai } }

    /** The AI image server stand-in; AINetManager sends every AI request to it (system property ai.base.url). */
    val ai: AiServer by lazy { AiServer.start(0).also { System.setProperty("ai.base.url", it.url) } }

    /** The IM stand-in learns the app user's sign-ins from the backend stand-in, by the token the app sends as uetk. */
    val imServer: IMServer by lazy { IMServer.start(0).also { System.setProperty("app.im.url", it.url)
        it.signed = { room -> server.signed(SharedPrefUtil.open("SharedPreferences_yszk").getString("token"), room) } } }
    private var imService: ServiceController<IMService>? = null

    /** Starts the IM stand-in and binds the app's IMService to it (Robolectric creates no bound service by itself). */
    fun im(): IMServer {
        val app = RuntimeEnvironment.getApplication()
        imServer
        imService?.destroy()
        imService = Robolectric.buildService(IMService::class.java).create()
        val intent = Intent(app, IMService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, IMService::class.java), imService!!.get().onBind(intent))
        IMManager.getInstance().bindIMService()
        return imServer
    }

    /** Logs a seeded user in through `login/pwd` and keeps the token and account where the app reads them. */
    fun login(phone: String = "13800000001", password: String = "123456"): String {
        val body = RequestBody.create(MediaType.parse("application/json"), """{"phoneNumber":"$phone","password":"$password"}""")
        val answer = OkHttpClient().newCall(Request.Builder().url(server.url + "login/pwd").post(body).build()).execute()
        val token = JsonParser.parseString(answer.body()!!.string()).asJsonObject.getAsJsonObject("result").get("token").asString
        SharedPreferencesHelper.setToken(token)
        SharedPreferencesHelper.setAccount(phone)
        return token
    }

    /** Test code alone sets a seeded account paid: its authorisation runs for another year. */
    fun setPaid(phone: String = "13800000001") = server.collection("users").first { it.get("telNum").asString == phone }
        .addProperty("authEndTime", (System.currentTimeMillis() + 365L * 24 * 3600 * 1000).toString())

    /** Test code alone gives a seeded account a power: [field] of its user record (e.g. livePower, riskPower) becomes true. */
    fun setPower(field: String, phone: String = "13800000001") = server.collection("users").first { it.get("telNum").asString == phone }
        .addProperty(field, true)

    /** Runs the main looper until [done] holds (network answers arrive on other threads), at most 10 s.
     *  A check that reads the stand-in's store while its thread answers a request is tried again. */
    fun waitFor(done: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (!(try { done() } catch (e: ConcurrentModificationException) { false })) {
            check(System.nanoTime() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
