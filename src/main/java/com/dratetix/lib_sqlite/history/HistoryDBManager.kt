/*
 * Keeps one search-history table per instance inside the shared search_history.db file. Reads and
 * writes are wrapped in Observable.fromCallable, so they run only when subscribed, on the
 * subscriber's scheduler. The table is created the first time db is touched, not in onCreate,
 * which lets several table names share the database at version 1.
 */
package com.dratetix.lib_sqlite.history

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import io.reactivex.Observable

/**
 * 搜索历史库 search_history.db：每个 HistoryDao 一张表（content 唯一），新搜的排在前面
 */
class HistoryDBManager(context: Context, private val tableName: String) :
    SQLiteOpenHelper(context.applicationContext, "search_history.db", null, 1), HistoryDBIm {

    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    private val db: SQLiteDatabase by lazy {
        writableDatabase.apply { execSQL("CREATE TABLE IF NOT EXISTS $tableName (content TEXT PRIMARY KEY, time INTEGER)") }
    }

    override fun getAllData(): Observable<List<String>> = Observable.fromCallable {
        db.query(tableName, arrayOf("content"), null, null, null, null, "time DESC").use { c ->
            ArrayList<String>().apply { while (c.moveToNext()) add(c.getString(0)) }
        }
    }

    override fun insertHistory(content: String): Observable<String> = Observable.fromCallable {
        // replace on the content primary key means searching an existing term again refreshes its
        // time and moves it to the front, without adding a duplicate.
        db.replace(tableName, null, ContentValues().apply { put("content", content); put("time", System.currentTimeMillis()) })
        content
    }

    override fun searchHistory(accurate: String): Observable<String> = Observable.fromCallable {
        // Emits an empty string when there is no exact match.
        db.query(tableName, arrayOf("content"), "content=?", arrayOf(accurate), null, null, null).use { c -> if (c.moveToNext()) c.getString(0) else "" }
    }
}
