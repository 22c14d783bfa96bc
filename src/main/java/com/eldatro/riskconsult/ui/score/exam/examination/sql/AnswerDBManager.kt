/*
 * Stores and reads each user's exam answers in the SQLite "answer" table. Each operation is
 * wrapped in an RxJava Observable whose body runs only when subscribed. One instance per process
 * is built lazily, and it reaches the database through the DBAnswerHelper singleton. Both
 * operations key rows by the "account" string from the "SharedPreferences_yszk" store, so a saved
 * answer is found again only while that same account is stored.
 */
package com.eldatro.riskconsult.ui.score.exam.examination.sql

import android.content.ContentValues
import android.content.Context

import com.dratetix.lib_common.utils.SharedPrefUtil
import com.eldatro.riskconsult.ui.score.exam.entity.LocalAnswerBeen

import io.reactivex.Observable

/**
 * 描述　:操作本地答案 answer表：
 * 1,保存或修改
 * 2,查询集合
 */
class AnswerDBManager private constructor(context: Context){
    /**
     * The helper, and with it the database, is not created until the first query or save runs.
     */
    private val dbHelper by lazy { DBAnswerHelper.getInstance(context) }
    companion object{
        //答案数据库操作
        @Volatile private var instance:AnswerDBManager? = null
        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists. Only
         * the first caller's context is kept; contexts passed on later calls are ignored.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this){
                instance ?: AnswerDBManager(context).also { instance = it }
            }
    }

    /**
     * 获取本地答案集合
     */
    fun queryAnswers(groupCode:String,examId:String): Observable<MutableList<LocalAnswerBeen>> =
        Observable.create {
            val list = mutableListOf<LocalAnswerBeen>()
            // A writable handle is used even for reading. The first open creates the table through
            // DBAnswerHelper.onCreate.
            val db = dbHelper.writableDatabase
            // If the database is not open, the subscriber still gets one empty list followed by
            // completion.
            if (db.isOpen){
                val cursor = db.query("answer",
                    null,"user_account=? and group_id=? and exam_id=?",
                    arrayOf(SharedPrefUtil.open("SharedPreferences_yszk").getString("account"),groupCode,examId),
                    null, null, null)
                try {
                    while (cursor.moveToNext()){
                        list.add(LocalAnswerBeen(
                            cursor.getString(cursor.getColumnIndex("group_id")),
                            cursor.getString(cursor.getColumnIndex("exam_id")),
                            cursor.getInt(cursor.getColumnIndex("question_type")),
                            cursor.getString(cursor.getColumnIndex("question_id")),
                            cursor.getString(cursor.getColumnIndex("answer_content")),
                            cursor.getString(cursor.getColumnIndex("fill_question_title")),
                            cursor.getString(cursor.getColumnIndex("fill_answer_range"))
                        ))
                    }
                }finally {
                    // The cursor is closed in finally, so a failing row read still releases it
                    // before the error reaches the subscriber.
                    cursor.close()
                }
            }
            // Exactly one list is emitted per subscription, holding every matching row, or none.
            it.onNext(list)
            it.onComplete()
        }

    /**
     * 保存答案
     */
    fun saveAnswer(data: LocalAnswerBeen): Observable<Boolean> =
        Observable.create{
            val db = dbHelper.writableDatabase
            var flag = false
            if (db.isOpen){
                val values = ContentValues()
                // mix_id is the table's primary key, so it decides whether replace overwrites an
                // existing row or inserts a new one.
                values.put("mix_id",data.mixId)
                values.put("user_account",SharedPrefUtil.open("SharedPreferences_yszk").getString("account"))
                values.put("group_id",data.groupCode)
                values.put("exam_id",data.examId)
                values.put("question_id",data.questionId)
                values.put("question_type",data.questionType)
                values.put("answer_content",data.answerContent)
                values.put("fill_question_title",data.fillQuestion)
                values.put("fill_answer_range",data.fillAnswerRang)
                // replace returns -1 on failure, so true means the row was inserted or
                // overwritten.
                it.onNext(db.replace("answer", null, values) != -1L)
            }else{
                // flag is never changed, so a closed database always emits false.
                it.onNext(flag)
            }
            it.onComplete()
        }
}
