package com.eldatro.riskconsult

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The README's start command: launches the app's launcher activity under Robolectric as Android
 * does (the MAIN/LAUNCHER intent resolved through the package manager), follows the screens it
 * starts, and prints the one that shows, with the backend stand-in up and the app pointed at it.
 * Run only by name (`-Dtest=StartApp`); `-Dstart.login=phone:password` logs that account in first, as
 * the login screen does, so the start goes on to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        println("BACKEND: ${TestBackend.server.url}")
        println("IM: ${TestBackend.im().url}")
        System.getProperty("start.login")?.split(":")?.let { TestBackend.login(it[0], it[1]) }
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo
        var intent: Intent? = Intent(launch).setClassName(app.packageName, info.name)
        var shown: Activity? = null
        var hops = 0
        while (intent != null && hops++ < 8) {
            val name = intent.component!!.className
            val cls = try {
                Class.forName(name).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                println("START: $name is not in the build yet (build-excludes.txt); the launcher chain cannot run.")
                return
            }
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            if (!activity.isFinishing) shown = activity
            intent = shadowOf(activity).nextStartedActivity
        }
        val screen = shown ?: run { println("START: every screen finished"); return }
        println("SCREEN: ${screen.javaClass.name}")
        println("TITLE: ${screen.title}")
        texts(screen.window.decorView).forEach { println("TEXT: $it") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
