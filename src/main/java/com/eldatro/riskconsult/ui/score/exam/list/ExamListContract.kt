/*
 * Declares the exam list screen's contract. The calls page papers by stage, check whether a paper
 * may be taken, look up a paper in progress, submit answers, fetch a finished paper's report and
 * fetch the latest app version. This contract also has a Presenter interface that
 * ExamListPresenterImpl implements. Results return through Model observers and reach the View as
 * the callbacks below.
 */
package com.eldatro.riskconsult.ui.score.exam.list

import com.dratetix.lib_base_version.entity.UpdateInfo
import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.ui.score.exam.entity.AllowExamBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen
import com.eldatro.riskconsult.ui.score.exam.entity.RQSubmitAnswerBeen
import com.eldatro.riskconsult.ui.score.exam.entity.SubmitAnswerResultBeen
import io.reactivex.Observer

/**
 * 我的考试列表
 */
interface ExamListContract {
    interface View : BaseContract.BaseView {
        /**
         * The checked paper is handed back with the permission result, so the view knows which
         * paper the answer concerns.
         */
        fun onAllowExam(allowExam: AllowExamBeen, examPaper: ExamPaperBeen)
        fun onDataLoaded(list: List<ExamPaperBeen>)
        fun onVersionUpdate(info: UpdateInfo)
        fun showVersionDialog(msg: String?)
        /** mode 为 1 时只能放弃或继续 */
        fun showUnfinishedExamHint(examPaperBeen: ExamPaperBeen, mode: Int)
        fun onSubmitResult(result: SubmitAnswerResultBeen)
        /**
         * After a submit, the presenter calls onSubmitResult first and then this. A report request
         * calls only this.
         */
        fun showExamFinishDialog(result: SubmitAnswerResultBeen)
    }

    interface Presenter : BaseContract.BasePresenter {
        /**
         * current is the page number. Page 1 also triggers the check for an unfinished paper.
         */
        fun getExamList(stage: Int, current: Int)
        /** 查看排名 */
        fun requestExamReport(groupCode: String, id: String)
        fun checkExam(paper: ExamPaperBeen)
        fun submitAnswer(been: RQSubmitAnswerBeen)
        fun checkVersion()
    }

    interface Model : BaseContract.BaseModel {
        fun getExamPage(observer: Observer<BaseEntity<BaseListBeen<ExamPaperBeen>>>, stage: Int, current: Int)
        fun getExamingPaper(observer: Observer<BaseEntity<ExamPaperBeen>>)
        fun judgeExam(observer: Observer<BaseEntity<AllowExamBeen>>, examId: String, groupCode: String)
        fun submitAnswer(observer: Observer<BaseEntity<SubmitAnswerResultBeen>>, been: RQSubmitAnswerBeen)
        /**
         * Note the parameter order: groupCode comes before examId, the reverse of judgeExam.
         */
        fun getReportInfo(observer: Observer<BaseEntity<SubmitAnswerResultBeen>>, groupCode: String, examId: String)
        fun getLastVersion(observer: Observer<BaseEntity<UpdateInfo>>)
    }
}
