/*
 * Reads, saves and deletes download progress records in the file_info table through the shared
 * helper. Loads and deletes are returned as cold Observables, so the database work runs on
 * whatever thread subscribes. Saving runs at once on the calling thread, and one manager instance
 * is kept per process.
 */
package com.dratetix.lib_common.net.download.dao

import android.content.ContentValues
import android.content.Context
import com.dratetix.lib_common.entity.DownloadFileBeen
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class DownloadDBManager private constructor(ctx: Context) {

    /**
     * Built lazily, so the database helper is only fetched on first use. It is given the
     * application context, so the helper does not keep the caller's context.
     */
    private val dbHelper by lazy {
        DBDownloadFileHelper.getInstance(ctx.applicationContext)
    }

    /**
     * Emits exactly one DownloadFileBeen and then completes. When no row matches the id, the
     * record keeps its default field values.
     */
    public fun loadDownloadFile(id: String): Observable<DownloadFileBeen> {
        return Observable.create(object : ObservableOnSubscribe<DownloadFileBeen> {
            override fun subscribe(e: ObservableEmitter<DownloadFileBeen>) {
                val db = dbHelper.writableDatabase
                if (db.isOpen) {
                    val cursor = db.query(
                        "file_info", null, "file_id=?", arrayOf(id),
                        null, null, null
                    )
                    val downloadFileBeen = DownloadFileBeen()
                    try {
                        // moveToLast takes the last matching row; because file_id is the primary
                        // key, at most one row can match.
                        if (cursor.moveToLast()) {
                            downloadFileBeen.id = cursor.getString(cursor.getColumnIndex("file_id"))
                            downloadFileBeen.start = cursor.getLong(cursor.getColumnIndex("start"))
                            downloadFileBeen.length = cursor.getLong(cursor.getColumnIndex("length"))
                            downloadFileBeen.finish = cursor.getInt(cursor.getColumnIndex("finish"))
                        }
                    } finally {
                        // Done in finally, so the cursor is closed and the record is emitted even
                        // if reading a column throws.
                        cursor.close()
                        e.onNext(downloadFileBeen)
                        e.onComplete()
                    }
                }
            }
        })
    }
    /**
     * 想数据库插入数据
     */
    public fun saveDownloadFile(data: DownloadFileBeen) {
        val writableDatabase = dbHelper.writableDatabase
        if (writableDatabase.isOpen) {

            try {
                val contentValues = ContentValues().apply {
                    put("file_id", data.id)
                    put("start", data.start)
                    put("length", data.length)
                    put("finish", data.finish)
                }
                // replace inserts the row or overwrites the row with the same file_id, so repeated
                // saves during a download leave one row per file. Any exception is printed and
                // swallowed, so callers get no sign that the save failed.
                writableDatabase.replace("file_info", null, contentValues)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Emits whether a row with the given file id was deleted
    fun delete(id: String): Observable<Boolean> {
        return Observable.create(object : ObservableOnSubscribe<Boolean> {
            override fun subscribe(e: ObservableEmitter<Boolean>) {
                val writableDatabase = dbHelper.writableDatabase
                // delete returns the number of rows removed, so an unknown id gives 0 and emits
                // false. Because && short-circuits, no delete is tried on a closed database.
                val isDone =
                    writableDatabase.isOpen && writableDatabase.delete("file_info","file_id=?",
                        arrayOf(id)
                    ) != 0
                e.onNext(isDone)
                e.onComplete()
            }
        })
    }

    companion object {

        @Volatile
        private var instance: DownloadDBManager? = null

        /**
         * Uses the same double-checked locking as the helper, so only the context passed on the
         * first call is used.
         */
        fun getInstance(context: Context): DownloadDBManager =
            instance?: synchronized(this) {
                instance ?: DownloadDBManager(context).also { instance = it }
            }
    }
}
