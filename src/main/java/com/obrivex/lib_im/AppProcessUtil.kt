/*
 * Decides whether code runs in the app's main process by finding the current process's name among
 * the running app processes and comparing it with the package name.
 */
package com.obrivex.lib_im

import android.app.ActivityManager
import android.content.Context

internal object AppProcessUtil {

    /**
     * Returns true only when a name is found and exactly equals the package name, so a suffixed
     * secondary process or an unmatched pid gives false.
     */
    fun isMainProcess(context: Context): Boolean {
        val applicationContext = context.applicationContext
        getProcessName(
            context,
            processId
        )?.let { processName ->
            if (processName == applicationContext.packageName) {
                return true
            }
        }
        return false
    }

    val processId: Int get() = android.os.Process.myPid()


    /**
     * Stops at the first entry whose pid matches; returns null when none matches or reading an
     * entry throws.
     */
    fun getProcessName(context: Context, pid: Int): String? {
        var processName: String? = null
        val am: ActivityManager =
            context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes: List<ActivityManager.RunningAppProcessInfo> = am.runningAppProcesses
        val iterator: Iterator<ActivityManager.RunningAppProcessInfo> = processes.iterator()
        while (iterator.hasNext()) {
            val info: ActivityManager.RunningAppProcessInfo = iterator.next()
            try {
                if (info.pid == pid) {
                    processName = info.processName
                    break
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
        return processName
    }
}
