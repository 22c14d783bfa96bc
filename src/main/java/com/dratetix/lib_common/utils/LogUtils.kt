/*
 * Writes error-level messages through android.util.Log, behind a global switch that silences them.
 */
package com.dratetix.lib_common.utils

import android.util.Log

object LogUtils {

    /**
     * Volatile, so a setDebug call on one thread is seen by logging calls on others. Output stays
     * on until setDebug(false).
     */
    @Volatile
    private var DEBUG = true

    /**
     * 是否开启日志输出
     *
     * @param debug
     */
    fun setDebug(debug: Boolean) {
        DEBUG = debug
    }


    fun e(message: Any, tag: String) {
        if (!DEBUG) {
            return
        }
        // A NullPointerException raised while logging is caught, and its stack trace is printed to
        // System.err instead of propagating.
        try {
            Log.e(tag, message.toString())
        } catch (npex: NullPointerException) {
            val err = System.err
            val stackTrace = npex.stackTrace
            err.println(StringBuilder("L.e(Object message),object is null:\n").append(npex.message).toString())
            for (aStackTrace in stackTrace) {
                err.println("\tat $aStackTrace")
            }
        }
    }
}
