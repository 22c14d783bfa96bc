/*
 * Runs one exam for the paper passed in the Intent. ExamReadyController drives the notes and start
 * screens, the presenter supplies the questions and the result, and the activity owns the answer
 * rows and the timer. Once the exam starts, a per-second countdown runs and opens a forced-submit
 * dialog when time is up. Every answer change is written both to the local database and through
 * the presenter. After each page loads, the saved local answers are applied again, so a resumed
 * exam shows its earlier choices. All subscriptions share one CompositeDisposable, which is
 * cleared on submit and disposed in onDestroy.
 */
package com.eldatro.riskconsult.ui.score.exam.examquestion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dratetix.lib_common.utils.RxBus
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamQuestionBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamStartInfoBeen
import com.eldatro.riskconsult.ui.score.exam.entity.LocalAnswerBeen
import com.eldatro.riskconsult.ui.score.exam.entity.NoteInfoBeen
import com.eldatro.riskconsult.ui.score.exam.entity.SubmitAnswerResultBeen
import com.eldatro.riskconsult.ui.score.exam.examination.sql.AnswerDBManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_exam_question.*
import java.util.concurrent.TimeUnit

/**
 * 考试答题：考试须知 → 开考信息 → 开始考试（摄像头、倒计时）→ 答题（本地与服务端各存一份）→ 交卷看得分和排名
 */
class ExamQuestionActivity : BaseMVPActivity<ExamQuestionPresenterImpl>(), ExamQuestionContract.View {
    /**
     * Start this activity through start(). The non-null cast throws if the paper extra is missing.
     */
    private val paper by lazy { intent.getSerializableExtra("paper") as ExamPaperBeen }
    private val mPresenter by lazy { ExamQuestionPresenterImpl(this, paper) }
    /**
     * This is assigned at the end of initViews. The start button's listener reads it only when
     * clicked, which happens after that point.
     */
    private lateinit var controller: ExamReadyController
    private val dataList = ArrayList<ExamQuestionBeen>()
    private val disposables = CompositeDisposable()
    private val adapter by lazy {
        // From the first callback, only the question and the answers are used, to save an answer.
        // The second callback submits the exam, and the third does nothing.
        ExamQuestionAdapter(this, dataList, { been, _, _, _, answers -> saveAnswer(been, answers) }, { mPresenter.submit() }) { _, _ -> }
    }
    private val finishDialog by lazy { ExamFinishDialog { finish() } }
    /**
     * This dialog is shown when the countdown ends, and confirming it submits the exam.
     */
    private val cutOffDialog by lazy { ExamForcedCutOffDialog { mPresenter.submit() } }

    override fun getPresenter(): ExamQuestionPresenterImpl = mPresenter

    override fun getLayoutId(): Int = R.layout.activity_exam_question

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        tvTitle.text = paper.title
        mRecyclerView.adapter = adapter
        tvStart.setOnClickListener { controller.startExam() }
        controller = ExamReadyController(this, paper, mPresenter)
    }

    override fun onNoteInfo(been: NoteInfoBeen) = controller.showNoteDialog(been)

    override fun onExamInfo(been: ExamStartInfoBeen) = controller.showExamInfo(been)

    override fun onExamStarted(been: ExamStartInfoBeen) {
        linearInfo.visibility = View.GONE
        mSmartRefreshLayout.visibility = View.VISIBLE
        // For example, a duration of 30 gives 1800 seconds. interval starts at 0, and take(1801)
        // emits 0 through 1800, so the stream completes and the time-up dialog opens 1800 seconds
        // after the start. The ticks are observed on the main thread. The subscription sits in
        // disposables, so submitting stops it.
        val seconds = been.duration * 60L
        // 时间到强制交卷
        disposables.add(Observable.interval(0, 1, TimeUnit.SECONDS).take(seconds + 1)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { cutOffDialog.showCutOffDialog(supportFragmentManager, ExamForcedCutOffDialog::class.java.simpleName, "考试时间已到，请交卷") }
            .subscribe(StartCountDownConsumer(controller, seconds, 60)))
    }

    override fun onQuestions(list: List<ExamQuestionBeen>, hasMore: Boolean, isRefresh: Boolean) {
        // Only a refresh clears the earlier rows, and any other page is appended. The restore
        // query below then runs over all rows loaded so far.
        if (isRefresh) dataList.clear()
        dataList.addAll(list)
        adapter.hasMore = hasMore
        // This finishes with no delay and as a success, and marks that there is no more data
        // whenever hasMore is false.
        mSmartRefreshLayout.finishLoadMore(0, true, !hasMore)
        // 恢复本地保存的答案（中途退出后继续考试）
        disposables.add(AnswerDBManager.getInstance(this).queryAnswers(paper.groupCode, paper.id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { saved ->
                saved.forEach { local ->
                    val ids = local.answerContent.orEmpty().split(",", "|")
                    // Every row of the question is marked done. Option rows, types 3 to 7, are
                    // selected only if their answerId is among the saved ids. Fill rows get their
                    // saved blanks back. For example, a saved answer of a1,a3 selects the a1 and
                    // a3 rows and clears the rest.
                    dataList.filter { it.questionId == local.questionId }.forEach {
                        it.isDo = true
                        if (it.type in 3..7) it.isSelect = it.answerId in ids
                        if (it.qType == 3) it.fillAnswerList = local.answerContent.orEmpty().split("|").toMutableList()
                    }
                }
                // The list is redrawn once, after all saved answers have been applied.
                adapter.notifyDataSetChanged()
            })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number lives in the controller and is advanced before the request, so the
        // presenter receives the next page.
        controller.current++
        mPresenter.requestQuestions(paper.id, paper.groupCode, controller.current, false)
    }

    /** 选择题存所选选项 id（逗号分隔），填空题存各空答案（| 分隔） */
    private fun saveAnswer(been: ExamQuestionBeen, answers: List<String>?) {
        // Fill-in answers are joined with |, so blanks x and y give x|y. For choices, the selected
        // option rows of this question are collected from dataList, for example a1,a3, so the
        // answer reflects the isSelect flags at the moment of the call.
        val answer = if (been.qType == 3) answers.orEmpty().joinToString("|")
        else dataList.filter { it.questionId == been.questionId && it.isSelect && it.type in 3..7 }.joinToString(",") { it.answerId }
        // The local write runs on an io thread, and both its result and its errors are ignored.
        // The server copy goes through the presenter separately.
        disposables.add(AnswerDBManager.getInstance(this)
            .saveAnswer(LocalAnswerBeen(paper.groupCode, paper.id, been.questionType, been.questionId, answer, been.questionTitle, null))
            .subscribeOn(Schedulers.io()).subscribe({}, {}))
        mPresenter.saveAnswer(been.questionId, answer)
    }

    override fun onSubmitResult(result: SubmitAnswerResultBeen) {
        // Clearing stops the countdown and any pending restore query, so the time-up dialog cannot
        // open after submission, while the container stays usable.
        disposables.clear()
        // A MsgEvent is posted on RxBus before the result dialog appears, and closing that dialog
        // finishes the activity.
        RxBus.getInstance().post(MsgEvent(16752982))
        finishDialog.showResult(supportFragmentManager, ExamFinishDialog::class.java.simpleName, result)
    }

    override fun onRetryClick() {}

    override fun onDestroy() {
        super.onDestroy()
        // Unlike clear, dispose also cancels anything added to the container later.
        disposables.dispose()
    }

    companion object {
        fun start(context: Context, paper: ExamPaperBeen) =
            context.startActivity(Intent(context, ExamQuestionActivity::class.java).putExtra("paper", paper))
    }
}
