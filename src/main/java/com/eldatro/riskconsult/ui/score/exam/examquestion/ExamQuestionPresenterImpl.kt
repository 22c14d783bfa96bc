/*
 * Drives the exam-answering screen for one paper. The paper is fixed at construction, and its id
 * and groupCode feed most requests. Each method wraps one model call in a CommonObserver: success
 * forwards data to the view, and failure mostly shows a toast. The main work is in
 * requestQuestions, which flattens a page of questions into display rows. Each question gives one
 * question row, one row per option and a separator row, and each row's type selects its layout.
 * The presenter keeps no state besides paper and model, so the methods need no particular call
 * order.
 */
package com.eldatro.riskconsult.ui.score.exam.examquestion

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.ImaBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamQuestionBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamQuestionNetBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamStartInfoBeen
import com.eldatro.riskconsult.ui.score.exam.entity.NoteInfoBeen
import com.eldatro.riskconsult.ui.score.exam.entity.RQExamStartBeen
import com.eldatro.riskconsult.ui.score.exam.entity.RQSubmitAnswerBeen
import com.eldatro.riskconsult.ui.score.exam.entity.RQSubmitSingleBeen
import com.eldatro.riskconsult.ui.score.exam.entity.SubmitAnswerResultBeen
import com.eldatro.riskconsult.widget.fill.AnswerRange

class ExamQuestionPresenterImpl(view: ExamQuestionContract.View, private val paper: ExamPaperBeen) :
    BasePresenterImpl<ExamQuestionContract.View, ExamQuestionContract.Model>(view), BaseContract.BasePresenter {
    override val model: ExamQuestionContract.Model by lazy { ExamQuestionModelImpl() }

    /**
     * On failure the view gets an empty NoteInfoBeen instead of a toast, so onNoteInfo is called
     * either way.
     */
    fun requestNoteInfo() {
        model.getNotes(object : CommonObserver<NoteInfoBeen>() {
            override fun onSuccess(t: NoteInfoBeen) = view.onNoteInfo(t)
            override fun onFailure(msg: String?) = view.onNoteInfo(NoteInfoBeen())
        }, paper.id, paper.groupCode)
    }

    /**
     * Builds the request from the paper's groupCode and id and reports through onExamInfo.
     * requestStartExam uses the same model call with a caller-supplied body and reports through
     * onExamStarted instead.
     */
    fun requestExamStartInfo() {
        model.startExam(object : CommonObserver<ExamStartInfoBeen>() {
            override fun onSuccess(t: ExamStartInfoBeen) = view.onExamInfo(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, RQExamStartBeen(paper.groupCode, paper.id))
    }

    fun requestStartExam(been: RQExamStartBeen) {
        model.startExam(object : CommonObserver<ExamStartInfoBeen>() {
            override fun onSuccess(t: ExamStartInfoBeen) = view.onExamStarted(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, been)
    }

    /** 题目按行展开：题目、选项、分隔线 */
    fun requestQuestions(paperId: String, groupCode: String, page: Int, isRefresh: Boolean) {
        model.getQuestions(object : CommonObserver<BaseListBeen<ExamQuestionNetBeen>>() {
            override fun onSuccess(t: BaseListBeen<ExamQuestionNetBeen>) {
                // Rows for the whole page, in order: question, its options, separator, repeated
                // for each question.
                val rows = ArrayList<ExamQuestionBeen>()
                t.records.forEachIndexed { i, q ->
                    rows.add(ExamQuestionBeen().apply {
                        questionId = q.id
                        questionType = q.questionType
                        // Question row type is the image count capped at 2: no image gives 0, one
                        // image gives 1, two or more give 2.
                        type = q.images.size.coerceAtMost(2)
                        qType = q.questionType
                        // Numbering continues across pages using the response's current and size.
                        // For example, current 2, size 20 and i 0 give "21.".
                        questionNum = "${(t.current - 1) * t.size + i + 1}."
                        questionTitle = q.title
                        // Each run of three or more underscores in the title becomes a blank. The
                        // end is exclusive, so "a ____ b" gives AnswerRange(2, 6).
                        fillRangList = Regex("_{3,}").findAll(q.title).map { AnswerRange(it.range.first, it.range.last + 1) }.toMutableList()
                        questionImages = q.images.map { ImaBeen(it) }.toMutableList()
                    })
                    q.answers.forEach { a ->
                        rows.add(ExamQuestionBeen().apply {
                            questionId = q.id
                            answerId = a.id
                            questionType = q.questionType
                            // Option row type: questionType 2 is always 5 whatever its images.
                            // Otherwise: no images gives 3, images with text give 4, one image
                            // without text gives 6, several images without text give 7.
                            type = when {
                                q.questionType == 2 -> 5
                                a.images.isEmpty() -> 3
                                a.title.isNotEmpty() -> 4
                                a.images.size == 1 -> 6
                                else -> 7
                            }
                            answerNum = a.answerNum
                            answerTitle = a.title
                            answerImages = a.images.map { ImaBeen(it) }.toMutableList()
                        })
                    }
                    // Separator row that carries only its type, with no question or answer id.
                    rows.add(ExamQuestionBeen().apply { type = 9999 })
                }
                view.onQuestions(rows, t.hasMore(), isRefresh)
            }

            override fun onFailure(msg: String?) = view.showToast(msg)
        }, paperId, groupCode, page)
    }

    fun saveAnswer(questionId: String, answer: String) {
        // This observer is built with two false arguments, unlike the default one used by the
        // other calls. A successful save does nothing, and only a failure reaches the user as a
        // toast.
        model.saveAnswer(object : CommonObserver<Boolean>(false, false) {
            override fun onSuccess(t: Boolean) {}
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, RQSubmitSingleBeen(paper.id, paper.groupCode, questionId, answer))
    }

    fun submit() {
        // Loading is shown before the request, and this method does not hide it itself.
        view.showLoading()
        model.submit(object : CommonObserver<SubmitAnswerResultBeen>() {
            override fun onSuccess(t: SubmitAnswerResultBeen) = view.onSubmitResult(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, RQSubmitAnswerBeen(paper.id, paper.groupCode))
    }
}
