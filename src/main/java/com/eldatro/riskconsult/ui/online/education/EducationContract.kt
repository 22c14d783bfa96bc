/*
 * MVP contract for the online exam screen. The presenter loads papers, checks whether a paper may
 * be taken, and loads a paper's report, and each model request has a matching view callback.
 */
package com.eldatro.riskconsult.ui.online.education

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.ui.score.exam.entity.AllowExamBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen
import com.eldatro.riskconsult.ui.score.exam.entity.SubmitAnswerResultBeen
import io.reactivex.Observer

/** 在线考试 */
interface EducationContract {
    interface View : BaseContract.BaseView {
        fun showPapers(list: List<ExamPaperBeen>)
        /**
         * The paper is passed back with the answer so the view knows which card it was for.
         */
        fun onAllowExam(allowExam: AllowExamBeen, paper: ExamPaperBeen)
        fun showExamReport(result: SubmitAnswerResultBeen)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadPapers()
        fun checkExam(paper: ExamPaperBeen)
        fun loadExamReport(paper: ExamPaperBeen)
    }

    interface Model : BaseContract.BaseModel {
        fun requestPapers(observer: Observer<BaseEntity<BaseListBeen<ExamPaperBeen>>>)
        fun requestAllowExam(observer: Observer<BaseEntity<AllowExamBeen>>, examId: String, groupCode: String)
        /**
         * Here the argument order is groupCode then examId, the reverse of requestAllowExam.
         */
        fun requestExamReport(observer: Observer<BaseEntity<SubmitAnswerResultBeen>>, groupCode: String, examId: String)
    }
}
