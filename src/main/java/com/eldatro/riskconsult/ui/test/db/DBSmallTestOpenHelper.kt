package com.eldatro.riskconsult.ui.test.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DBSmallTestOpenHelper(
    context: Context
) : SQLiteOpenHelper(
    context,
    DBSmallTestOpenHelper.DB_NAME,
    null,
    DBSmallTestOpenHelper.VERSION
) {

    companion object {
        private const val DB_NAME = "small_text.db"
        private const val VERSION = 1

        /**
         * mix_id is the primary key, which is what makes replace overwrite by mix_id. IF NOT
         * EXISTS lets this run again without error. Built on each read, for the account logged in
         * at that moment.
         */
        private val createSql get() = StringBuilder("CREATE TABLE IF NOT EXISTS ")
            .append(SmallTestDao.INSTANCE.getChooseAnswerKey())
            .append(' ')
            .append("(mix_id TEXT PRIMARY KEY,")
            .append("exam_id TEXT,")
            .append("question_id TEXT,")
            .append("answer_id TEXT);")
            .toString()

        @Volatile
        private var instance: DBSmallTestOpenHelper? = null

        fun getInstance(context: Context): DBSmallTestOpenHelper {
            return instance ?: synchronized(this) {
                instance ?: DBSmallTestOpenHelper(context).also { instance = it }
            }
        }
    }

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(createSql)
    }

    /** The table of the account logged in now, also when the database was made for another. */
    override fun onOpen(db: SQLiteDatabase?) {
        db?.execSQL(createSql)
    }

    /**
     * Left empty, so raising VERSION keeps the existing table unchanged.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

}
