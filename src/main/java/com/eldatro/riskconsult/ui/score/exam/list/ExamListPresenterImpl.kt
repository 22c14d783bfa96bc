/*
 * Connects the exam list view to ExamListModelImpl. Each method makes one model call, except
 * getExamList, which can make two. Success goes to a view callback, and failure mostly goes to a
 * toast. The two requests in getExamList are independent, so the unfinished-exam hint can arrive
 * before or after the page data.
 */
package com.eldatro.riskconsult.ui.score.exam.list

import com.dratetix.lib_base_version.entity.UpdateInfo
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.score.exam.entity.AllowExamBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen
import com.eldatro.riskconsult.ui.score.exam.entity.RQSubmitAnswerBeen
import com.eldatro.riskconsult.ui.score.exam.entity.SubmitAnswerResultBeen

class ExamListPresenterImpl(view: ExamListContract.View) :
    BasePresenterImpl<ExamListContract.View, ExamListContract.Model>(view), ExamListContract.Presenter {
    override val model: ExamListContract.Model by lazy { ExamListModelImpl() }

    /** 第一页时同时检查有没有未完成的考试 */
    override fun getExamList(stage: Int, current: Int) {
        model.getExamPage(object : CommonObserver<BaseListBeen<ExamPaperBeen>>() {
            // Only the records reach the view. The page number and hasMore from the response are
            // dropped here.
            override fun onSuccess(t: BaseListBeen<ExamPaperBeen>) = view.onDataLoaded(t.records)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, stage, current)
        // Only on page 1, also asks for a paper in progress. It uses the quiet
        // CommonObserver(false, false) form, and a failure is ignored.
        if (current == 1) model.getExamingPaper(object : CommonObserver<ExamPaperBeen>(false, false) {
            // Mode 1, per the contract's note, limits the hint to giving up or continuing.
            override fun onSuccess(t: ExamPaperBeen) = view.showUnfinishedExamHint(t, 1)
            override fun onFailure(msg: String?) {}
        })
    }

    override fun requestExamReport(groupCode: String, id: String) {
        model.getReportInfo(object : CommonObserver<SubmitAnswerResultBeen>() {
            override fun onSuccess(t: SubmitAnswerResultBeen) = view.showExamFinishDialog(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, groupCode, id)
    }

    /**
     * The paper is captured in the observer so onAllowExam receives it along with the result.
     */
    override fun checkExam(paper: ExamPaperBeen) {
        model.judgeExam(object : CommonObserver<AllowExamBeen>() {
            override fun onSuccess(t: AllowExamBeen) = view.onAllowExam(t, paper)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, paper.id, paper.groupCode)
    }

    override fun submitAnswer(been: RQSubmitAnswerBeen) {
        // Loading is shown before the submit request starts.
        view.showLoading()
        model.submitAnswer(object : CommonObserver<SubmitAnswerResultBeen>() {
            override fun onSuccess(t: SubmitAnswerResultBeen) {
                // Two callbacks in a fixed order: the result first, then the finish dialog built
                // from the same result.
                view.onSubmitResult(t)
                view.showExamFinishDialog(t)
            }

            override fun onFailure(msg: String?) = view.showToast(msg)
        }, been)
    }

    override fun checkVersion() {
        model.getLastVersion(object : CommonObserver<UpdateInfo>() {
            override fun onSuccess(t: UpdateInfo) = view.onVersionUpdate(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        })
    }
}
