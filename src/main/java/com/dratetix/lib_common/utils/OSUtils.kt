/*
 * Identifies the device's vendor ROM by reading system properties through the getprop command, and
 * caches the answer. isRom probes a fixed order of properties once and stores a ROM name and
 * version in fields. Later calls only compare against the cached name. isEmui is a shortcut for
 * checking one name.
 */
package com.dratetix.lib_common.utils

import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 *  类功能描述：获取系统信息工具类
 */
object OSUtils {
    /**
     * Both fields stay null until the first isRom call fills them; nothing in this object resets
     * them afterwards.
     */
    private var romVersion: String? = null
    private var romName: String? = null

    /**
     * 是否emui系统
     */
    val isEmui: Boolean
        get() = isRom("EMUI")

    fun isRom(rom: String): Boolean {
        if (romName != null) {
            return romName == rom
        }
        // Order matters: the first property with non-empty output wins, so a device exposing both
        // the MIUI and EMUI properties is reported as MIUI. Each check, and each version read,
        // starts a separate getprop process.
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            romName = "MIUI"
            romVersion = getSystemProperty("ro.miui.ui.version.name")
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
            romName = "EMUI"
            romVersion = getSystemProperty("ro.build.version.emui")
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))) {
            romName = "OPPO"
            romVersion = getSystemProperty("ro.build.version.opporom")
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))) {
            romName = "VIVO"
            romVersion = getSystemProperty("ro.vivo.os.version")
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.smartisan.version"))) {
            romName = "SMARTISAN"
            romVersion = getSystemProperty("ro.smartisan.version")
        } else {
            // With no vendor property found, Build.DISPLAY is searched for FLYME. Otherwise the
            // name becomes the upper-cased manufacturer and the version becomes Build.UNKNOWN; for
            // example, manufacturer "samsung" gives "SAMSUNG".
            romVersion = Build.DISPLAY
            if (romVersion!!.toUpperCase().contains("FLYME")) {
                romName = "FLYME"
            } else {
                romVersion = Build.UNKNOWN
                romName = Build.MANUFACTURER.toUpperCase()
            }
        }
        // The comparison is case-sensitive against the upper-case names set above, so
        // isRom("emui") is false.
        return romName == rom
    }

    fun getSystemProperty(name: String): String? {
        val line: String?
        var input: BufferedReader? = null
        try {
            // Only the first line of output is returned. readLine gives null if the process writes
            // nothing, and an IOException also yields null; isRom treats null and an empty string
            // alike as absent.
            val p = Runtime.getRuntime().exec("getprop $name")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            line = input.readLine()
            input.close()
        } catch (ex: IOException) {
            return null
        } finally {
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return line
    }
}
