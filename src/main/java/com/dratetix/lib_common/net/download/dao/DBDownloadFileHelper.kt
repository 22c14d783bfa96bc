/*
 * Opens the SQLite database that keeps one file_info row per download id, holding its start
 * offset, length and finish value, through a single helper shared by the whole process.
 */
package com.dratetix.lib_common.net.download.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DBDownloadFileHelper private constructor(ctx: Context) :
    SQLiteOpenHelper(
        ctx, "download_file.db",
        null, 3
    ) {

    override fun onCreate(db: SQLiteDatabase?) {
        // file_id is the primary key, so writing a row with an existing id replaces the earlier
        // row.
        val sql =
            "CREATE TABLE IF NOT EXISTS file_info (file_id TEXT PRIMARY KEY,start INTEGER,length INTEGER,finish TEXT);"
        db?.execSQL(sql)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    companion object {

        @Volatile
        private var instance: DBDownloadFileHelper? = null

        /**
         * The volatile read skips the lock once the helper exists. The second check inside
         * synchronized stops two threads from each building a helper, and only the context from
         * the first call is kept.
         */
        fun getInstance(context: Context): DBDownloadFileHelper =
            instance?: synchronized(this) {
                instance ?: DBDownloadFileHelper(context).also { instance = it }
            }
    }
}
