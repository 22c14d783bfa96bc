/*
 * Reads a text file from the application's assets and hands its whole contents to an RxJava
 * subscriber as one string.
 */
package com.dratetix.lib_common.utils

import android.content.res.AssetManager
import com.dratetix.lib_common.GlobalApplication
import io.reactivex.Observable
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object AssetsUtil {

    fun getJsonStr(fileName: String): Observable<String> {
        // The read runs on whichever scheduler the caller subscribes on. An IOException ends the
        // stream with onError and emits nothing; otherwise a single onNext with the full text is
        // followed by onComplete.
        return Observable.create { emitter ->
            val stringBuilder: StringBuilder = StringBuilder()
            try {
                val assetManager: AssetManager = GlobalApplication.getContext().assets
                BufferedReader(InputStreamReader(
                    assetManager.open(fileName))).use { bf ->
                    var line: String?
                    while (bf.readLine().also { line = it } != null) {
                        // Lines are joined with no separator, so the file's line breaks do not
                        // appear in the emitted string.
                        stringBuilder.append(line)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                emitter.onError(e)
                return@create
            }
            emitter.onNext(stringBuilder.toString())
            emitter.onComplete()
        }
    }
}
