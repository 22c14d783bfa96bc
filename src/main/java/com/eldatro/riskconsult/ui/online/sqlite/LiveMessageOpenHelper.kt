/*
 * Creates and opens the local live_message.db SQLite file at schema version 1 through one
 * process-wide helper used by LiveMessageDBManager. On first creation it builds the message table,
 * whose text columns mirror the fields the manager reads and writes, keyed by a text primary_key.
 */
package com.eldatro.riskconsult.ui.online.sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class LiveMessageOpenHelper private constructor(context: Context) : SQLiteOpenHelper(context, "live_message.db", null, 1) {

    companion object {
        @Volatile
        private var instance: LiveMessageOpenHelper? = null

        fun getInstance(context: Context): LiveMessageOpenHelper {
            // Double-checked locking on the companion keeps a single helper, built from the first
            // context given.
            return instance ?: synchronized(this) {
                instance ?: LiveMessageOpenHelper(context).also { instance = it }
            }
        }
    }

    override fun onCreate(db: SQLiteDatabase?) {

        db?.run {
            // primary_key is the column replace conflicts on, so one row exists per key; IF NOT
            // EXISTS leaves an existing table untouched.
            execSQL(//消息记录表
                "CREATE TABLE IF NOT EXISTS " + "message" + " ("
                        + "primary_key" + " TEXT PRIMARY KEY,"
                        + "mix_id" + " TEXT,"
                        + "room_id" + " TEXT,"
                        + "id" + " TEXT,"
                        + "bus_id" + " TEXT,"
                        + "me" + " TEXT,"
                        + "fm" + " TEXT,"
                        + "um" + " TEXT,"
                        + "avt" + " TEXT,"
                        + "am" + " TEXT,"
                        + "gd" + " TEXT,"
                        + "toUser" + " TEXT,"
                        + "cmd" + " TEXT,"
                        + "tp" + " TEXT,"
                        + "msg" + " TEXT,"
                        + "ext" + " TEXT,"
                        + "hos" + " TEXT,"
                        + "pf" + " TEXT,"
                        + "pfv" + " TEXT,"
                        + "send_status" + " TEXT,"
                        + "tt" + " TEXT);"
            )
        }
    }

    /**
     * Called only when the version passed to the constructor rises above the stored one, so at
     * version 1 it does not run.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }


}
