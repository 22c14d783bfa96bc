/*
 * Implements the exam-answering network calls. Each method hands the observer and one call on the
 * Api service to the inherited subscribe, and the model holds no state apart from that service.
 */
package com.eldatro.riskconsult.ui.score.exam.examquestion

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.score.exam.entity.ExamQuestionNetBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamStartInfoBeen
import com.eldatro.riskconsult.ui.score.exam.entity.NoteInfoBeen
import com.eldatro.riskconsult.ui.score.exam.entity.RQExamStartBeen
import com.eldatro.riskconsult.ui.score.exam.entity.RQSubmitAnswerBeen
import com.eldatro.riskconsult.ui.score.exam.entity.RQSubmitSingleBeen
import com.eldatro.riskconsult.ui.score.exam.entity.SubmitAnswerResultBeen
import io.reactivex.Observer

class ExamQuestionModelImpl : BaseModelImpl<Api>(), ExamQuestionContract.Model {
    /**
     * The service is created through NetManager on first use, so building the model sets nothing
     * up until a call is made.
     */
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun getNotes(observer: Observer<BaseEntity<NoteInfoBeen>>, examId: String, groupCode: String) =
        subscribe(observer, api.getExamNotes(examId, groupCode))

    /**
     * The presenter uses this one method both to fetch exam info and to start the exam; only the
     * request body it passes differs.
     */
    override fun startExam(observer: Observer<BaseEntity<ExamStartInfoBeen>>, been: RQExamStartBeen) = subscribe(observer, api.startExam(been))

    /** 每页 20 题 */
    override fun getQuestions(observer: Observer<BaseEntity<BaseListBeen<ExamQuestionNetBeen>>>, examId: String, groupCode: String, current: Int) =
        subscribe(observer, api.getExamQuestions(examId, groupCode, current, 20))

    /**
     * The Api call is saveTempAnswer, which takes one question's answer wrapped in
     * RQSubmitSingleBeen.
     */
    override fun saveAnswer(observer: Observer<BaseEntity<Boolean>>, been: RQSubmitSingleBeen) = subscribe(observer, api.saveTempAnswer(been))

    /**
     * Submits the whole paper through submitExamAnswers, the same endpoint
     * ExamListModelImpl.submitAnswer uses.
     */
    override fun submit(observer: Observer<BaseEntity<SubmitAnswerResultBeen>>, been: RQSubmitAnswerBeen) = subscribe(observer, api.submitExamAnswers(been))
}
