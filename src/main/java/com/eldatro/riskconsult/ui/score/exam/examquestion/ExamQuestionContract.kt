/*
 * Declares the screen callbacks and network calls used while answering one exam paper. Each Model
 * method takes an RxJava Observer that receives a BaseEntity wrapper around the data.
 * ExamQuestionPresenterImpl makes these calls and turns the results into View callbacks. Questions
 * come from the network in pages of ExamQuestionNetBeen and reach the View already flattened into
 * ExamQuestionBeen display rows.
 */
package com.eldatro.riskconsult.ui.score.exam.examquestion

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.ui.score.exam.entity.ExamQuestionBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamQuestionNetBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamStartInfoBeen
import com.eldatro.riskconsult.ui.score.exam.entity.NoteInfoBeen
import com.eldatro.riskconsult.ui.score.exam.entity.RQExamStartBeen
import com.eldatro.riskconsult.ui.score.exam.entity.RQSubmitAnswerBeen
import com.eldatro.riskconsult.ui.score.exam.entity.RQSubmitSingleBeen
import com.eldatro.riskconsult.ui.score.exam.entity.SubmitAnswerResultBeen
import io.reactivex.Observer

/**
 * 考试答题
 */
interface ExamQuestionContract {
    interface View : BaseContract.BaseView {
        fun onNoteInfo(been: NoteInfoBeen)
        fun onExamInfo(been: ExamStartInfoBeen)
        /** 开考，duration 单位分钟 */
        fun onExamStarted(been: ExamStartInfoBeen)
        /**
         * hasMore comes from the response's page data, and isRefresh is passed through unchanged
         * from the caller of requestQuestions.
         */
        fun onQuestions(list: List<ExamQuestionBeen>, hasMore: Boolean, isRefresh: Boolean)
        fun onSubmitResult(result: SubmitAnswerResultBeen)
    }

    interface Model : BaseContract.BaseModel {
        fun getNotes(observer: Observer<BaseEntity<NoteInfoBeen>>, examId: String, groupCode: String)
        fun startExam(observer: Observer<BaseEntity<ExamStartInfoBeen>>, been: RQExamStartBeen)
        /**
         * current is the page number, and the implementation asks for 20 questions per page.
         */
        fun getQuestions(observer: Observer<BaseEntity<BaseListBeen<ExamQuestionNetBeen>>>, examId: String, groupCode: String, current: Int)
        /**
         * Sends one question's answer, while submit sends the paper as a whole.
         */
        fun saveAnswer(observer: Observer<BaseEntity<Boolean>>, been: RQSubmitSingleBeen)
        fun submit(observer: Observer<BaseEntity<SubmitAnswerResultBeen>>, been: RQSubmitAnswerBeen)
    }
}
