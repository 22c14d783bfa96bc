/*
 * Reads and writes chat message rows in the local SQLite message table through one shared manager,
 * and returns the results as RxJava Observables. Each method returns an Observable whose body runs
 * only on subscription. That body locks the manager and opens the database from the shared
 * LiveMessageOpenHelper. It then runs one query or replace, closes the database and helper, and
 * emits a single value. Both methods lock the same object, so on this manager a query and a save
 * never overlap, and each call reopens what the previous one closed.
 */
package com.eldatro.riskconsult.ui.online.sqlite

import android.content.ContentValues
import android.content.Context

import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.SharedPrefUtil
import com.eldatro.riskconsult.ui.online.entity.im.ChatMessageBeen

import io.reactivex.Observable

class LiveMessageDBManager private constructor(context: Context) {

    companion object {
        @Volatile
        private var instance: LiveMessageDBManager? = null

        /**
         * Only the context given on the first call is used; later calls return the existing
         * manager and ignore theirs.
         */
        fun getInstance(context: Context): LiveMessageDBManager {
            // Double-checked locking: the volatile read skips the lock once built, and the second
            // null check inside the lock stops two threads each creating a manager.
            return instance ?: synchronized(this) {
                instance ?: LiveMessageDBManager(context).also { instance = it }
            }
        }
    }

    /**
     * Built on first use, when a query or save runs; only the application context is handed to the
     * helper.
     */
    private val dbHelper:Lazy<LiveMessageOpenHelper> = lazy {
        LiveMessageOpenHelper.getInstance(context.applicationContext)
    }

    /**
     * 查询某个房间的消息记录
     *
     * @param roomId 房间Id
     */
    fun queryMessages(roomId: String, type: String): Observable<List<ChatMessageBeen>> {
        // Locking the manager rather than the emitter serialises this body with saveMessage's, so
        // one call cannot close the database while the other is using it.
        return Observable.create { synchronized(this@LiveMessageDBManager) {
            val data = mutableListOf<ChatMessageBeen>()
            val db = dbHelper.value.readableDatabase
            // If the database is not open the body returns without emitting, so the subscriber
            // gets neither a list nor completion.
            if (!db.isOpen) return@create
            // Selects every column with no ordering; the key is the stored account, type and room
            // joined by underscores, e.g. account u1, type consultation, room 42 gives
            // u1_consultation_42, so saved rows are found only if getMixId wrote that same string.
            val cursor = db.query(
                "message",
                null,
                "mix_id=?",
                arrayOf(
                    SharedPrefUtil.open(
                        "SharedPreferences_yszk"
                    ).getString("account") + "_" + type + "_" + roomId
                ),
                null,
                null,
                null
            )
            try {
                while (cursor.moveToNext()) {
                    data.add(
                        ChatMessageBeen().also { cm ->
                            cm.id = cursor.getString(cursor.getColumnIndex("id"))
                            cm.busId = cursor.getString(cursor.getColumnIndex("bus_id"))
                            cm.me = cursor.getString(cursor.getColumnIndex("me"))
                            cm.fm = cursor.getString(cursor.getColumnIndex("fm"))
                            cm.um = cursor.getString(cursor.getColumnIndex("um"))
                            cm.avt = cursor.getString(cursor.getColumnIndex("avt"))
                            cm.am = cursor.getString(cursor.getColumnIndex("am"))
                            cm.gd = cursor.getString(cursor.getColumnIndex("gd"))
                            // The column is named toUser, the name saveMessage writes the to field
                            // under.
                            cm.to = cursor.getString(cursor.getColumnIndex("toUser"))
                            cm.cmd = cursor.getString(cursor.getColumnIndex("cmd"))
                            cm.tp = cursor.getString(cursor.getColumnIndex("tp"))
                            cm.msg = cursor.getString(cursor.getColumnIndex("msg"))
                            cm.ext = cursor.getString(cursor.getColumnIndex("ext"))
                            cm.hos = cursor.getString(cursor.getColumnIndex("hos"))
                            cm.pf = cursor.getString(cursor.getColumnIndex("pf"))
                            cm.pfv = cursor.getString(cursor.getColumnIndex("pfv"))
                            cm.tt = cursor.getString(cursor.getColumnIndex("tt"))
                            cm.sendStatus = cursor.getString(cursor.getColumnIndex("send_status"))
                        }
                    )
                }
            } finally {
                // The rows are already copied into data, so closing the database and the shared
                // helper is done before the cursor; the next call reopens the file.
                db.close()
                dbHelper.value.close()
                cursor.close()
            }
            // An empty list is emitted when no row matches; an exception thrown above skips these
            // lines and reaches the subscriber as an error through Observable.create.
            it.onNext(data)
            it.onComplete()
        } }
    }

    /**
     * 保存某个房间，某条消息记录
     *
     * @param roomId
     * @param messageData
     */
    fun saveMessage(
        roomId: String,
        type: String,
        messageData: ChatMessageBeen
    ): Observable<Boolean> {
        // Logged when the Observable is built, not when it runs, so it appears even if nothing
        // subscribes.
        LogUtils.e("saveMessage->$roomId","LLLLLLLLL")
        return Observable.create { synchronized(this@LiveMessageDBManager) {
            val db = dbHelper.value.writableDatabase
            if (!db.isOpen) return@create
            val result = try {
                val values = ContentValues()
                // Consultation messages are keyed by busId and other types by id, so saving again
                // with the same key overwrites the earlier row instead of adding one.
                if (type == "consultation") {
                    values.put(
                        "primary_key",
                        messageData.getPrimaryKey(roomId, type, messageData.busId)
                    )
                } else {
                    values.put(
                        "primary_key",
                        messageData.getPrimaryKey(roomId, type, messageData.id)
                    )
                }
                // mix_id ties the row to queryMessages, which matches it against the account, type
                // and room string.
                values.put("mix_id", messageData.getMixId(roomId, type))
                values.put("room_id", roomId)
                values.put("id", messageData.id)
                values.put("bus_id", messageData.busId)
                values.put("me", messageData.me)
                values.put("fm", messageData.fm)
                values.put("um", messageData.um)
                values.put("avt", messageData.avt)
                values.put("am", messageData.am)
                values.put("gd", messageData.gd)
                values.put("toUser", messageData.to)
                values.put("cmd", messageData.cmd)
                values.put("tp", messageData.tp)
                values.put("msg", messageData.msg)
                values.put("ext", messageData.ext)
                values.put("hos", messageData.hos)
                values.put("pf", messageData.pf)
                values.put("pfv", messageData.pfv)
                values.put("tt", messageData.tt)
                values.put("send_status", messageData.sendStatus)
                // replace inserts or overwrites on a primary_key clash and returns -1 on failure,
                // giving false; any other row id gives true.
                db.replace("message", null, values) != -1L
            } finally {
                // Runs even when building or writing the row throws, so like queryMessages each
                // call leaves the helper closed.
                db.close()
                dbHelper.value.close()
            }
            it.onNext(result)
            it.onComplete()
        } }
    }

}
