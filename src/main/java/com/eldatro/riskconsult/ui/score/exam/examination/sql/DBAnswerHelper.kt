/*
 * Opens "exam_answer_sql.db" at schema version 1 and creates the answer table the first time the
 * file is set up. One process-wide instance is built lazily under a lock, and AnswerDBManager
 * shares it.
 */
package com.eldatro.riskconsult.ui.score.exam.examination.sql

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * 描述　: 答案数据库
 */
class DBAnswerHelper private constructor(context: Context):SQLiteOpenHelper(context,"exam_answer_sql.db",null,1){
    /**
     * mix_id as PRIMARY KEY is what lets AnswerDBManager.saveAnswer overwrite an answer through
     * replace.
     */
    private val createTableSql =
            "CREATE TABLE IF NOT EXISTS answer " +
            "(mix_id TEXT PRIMARY KEY," +
            "user_account TEXT," +
            "group_id TEXT," +
            "exam_id TEXT," +
            "question_id TEXT," +
            "question_type INTEGER," +
            "answer_content TEXT," +
            "fill_question_title TEXT," +
            "fill_answer_range TEXT);"

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(createTableSql)//创建答案数据表
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }

    companion object{
        @Volatile private var instance:DBAnswerHelper?=null
        /**
         * Same double-checked pattern as AnswerDBManager: only the first caller's context reaches
         * the helper.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this){
                instance ?: DBAnswerHelper(context).also { instance = it }
            }
    }

}
