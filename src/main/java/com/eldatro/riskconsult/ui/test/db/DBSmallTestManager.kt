/*
 * Wraps reads and writes of exam answers in one SQLite table as RxJava ObservableOnSubscribe
 * sources, so the database work runs only when an Observable built from one is subscribed. One
 * manager per process holds the shared open helper. Each source takes the writable database, does
 * its work, then closes the helper, so the next source reopens it. Reads turn rows of one exam_id
 * into beans; writes insert or replace rows and emit whether that worked, then complete.
 */
package com.eldatro.riskconsult.ui.test.db

import android.content.Context
import android.content.ContentValues
import com.dratetix.lib_sqlite.exam.ExamAnswerDao
import com.eldatro.riskconsult.entity.commont.SmallTestBeen
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class DBSmallTestManager(context: Context) {

    /**
     * Fetched on first use rather than at construction; every source of this manager shares it.
     */
    private val dbHelper by lazy {
        DBSmallTestOpenHelper.getInstance(context)
    }

    companion object {
        @Volatile
        private var instance: DBSmallTestManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once built, and the second
         * check stops two threads making two managers. Only the first caller's context is kept.
         */
        fun getInstance(context: Context): DBSmallTestManager {
            return instance ?: synchronized(this) {
                instance ?: DBSmallTestManager(context).also { instance = it }
            }
        }
    }

    inner class GetDataByExamIdSubscriber(val examId: String) :
        ObservableOnSubscribe<List<SmallTestBeen>> {
        override fun subscribe(emitter: ObservableEmitter<List<SmallTestBeen>>) {
            val smallTestBeenList = mutableListOf<SmallTestBeen>()
            dbHelper.writableDatabase.run {
                // Nothing is emitted when the database is not open
                if (isOpen) {
                    // A null column list selects every column, of which only question_id and
                    // answer_id are read. The exam id goes in as a bound argument.
                    query(SmallTestDao.INSTANCE.getChooseAnswerKey(), null, "exam_id=?",
                        arrayOf(examId), null, null, null)
                        .run {
                            try {
                                while (moveToNext()) {
                                    smallTestBeenList.add(SmallTestBeen(examId = examId).apply {
                                        this.questionId = getString(getColumnIndex("question_id"))
                                        this.answerId = getString(getColumnIndex("answer_id"))
                                    })
                                }
                            } finally {
                                // This runs even if reading throws, so the cursor and helper are
                                // closed and the rows read so far are emitted before the error
                                // leaves subscribe.
                                close()
                                dbHelper.close()
                                emitter.onNext(smallTestBeenList)
                                emitter.onComplete()
                            }
                        }
                }
            }
        }
    }

    inner class SaveDataSubscriber(private val data: SmallTestBeen) : ObservableOnSubscribe<Boolean> {
        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            var result = false
            dbHelper.writableDatabase.apply {
                if (isOpen) {
                    try {
                        // SQLiteDatabase.replace returns the row id, or -1 on failure, so result
                        // is true only for a written row. It stays false when the database was not
                        // open, and false is still emitted.
                        result = replace(ExamAnswerDao.INSTANCE.getChooseAnswerKey(), null,
                            ContentValues().apply {
                                put("mix_id", data.mixId)
                                put("exam_id", data.examId)
                                put("question_id", data.questionId)
                                put("answer_id", data.answerId)
                            }) != -1L
                    } finally {
                        dbHelper.close()
                    }
                }
            }
            emitter.onNext(result)
            emitter.onComplete()
        }
    }

    inner class SaveDataListSubscriber(private val dataList: List<SmallTestBeen>) : ObservableOnSubscribe<Boolean> {
        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            var result = false
            dbHelper.writableDatabase.apply {
                if (isOpen) {
                    try {
                        // The result reflects whether the last row was written
                        dataList.forEach { data ->
                            result = replace(ExamAnswerDao.INSTANCE.getChooseAnswerKey(), null,
                                ContentValues().apply {
                                    put("mix_id", data.mixId)
                                    put("exam_id", data.examId)
                                    put("question_id", data.questionId)
                                    put("answer_id", data.answerId)
                                }) != -1L
                        }
                    } finally {
                        dbHelper.close()
                    }
                }
            }
            // An empty list never calls replace, so false is emitted. For rows that fail, fail,
            // then succeed, true is emitted.
            emitter.onNext(result)
            emitter.onComplete()
        }
    }
}
