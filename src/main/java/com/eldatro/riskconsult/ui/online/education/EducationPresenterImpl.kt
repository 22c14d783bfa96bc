/*
 * Presenter and model for the online exam screen, in one file. Each presenter call builds a
 * CommonObserver, hands it to EducationModelImpl, and sends success to the matching view method.
 * Every failure becomes a toast of the server message. The model creates OnlineApiService lazily
 * and maps each request to one endpoint.
 */
package com.eldatro.riskconsult.ui.online.education

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.online.OnlineApiService
import com.eldatro.riskconsult.ui.score.exam.entity.AllowExamBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen
import com.eldatro.riskconsult.ui.score.exam.entity.SubmitAnswerResultBeen
import io.reactivex.Observer

class EducationPresenterImpl(view: EducationContract.View) :
    BasePresenterImpl<EducationContract.View, EducationContract.Model>(view), EducationContract.Presenter {

    override val model: EducationContract.Model by lazy { EducationModelImpl() }

    override fun loadPapers() {
        model.requestPapers(object : CommonObserver<BaseListBeen<ExamPaperBeen>>() {
            override fun onSuccess(t: BaseListBeen<ExamPaperBeen>) = view.showPapers(t.records)
            // A failed load leaves the current cards as they are and does not show the status
            // page.
            override fun onFailure(msg: String?) = view.showToast(msg)
        })
    }

    override fun checkExam(paper: ExamPaperBeen) {
        model.requestAllowExam(object : CommonObserver<AllowExamBeen>() {
            // The observer captures the paper so the view can start that exact exam.
            override fun onSuccess(t: AllowExamBeen) = view.onAllowExam(t, paper)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, paper.id, paper.groupCode)
    }

    /**
     * Passes groupCode before id to match the parameter order of requestExamReport.
     */
    override fun loadExamReport(paper: ExamPaperBeen) {
        model.requestExamReport(object : CommonObserver<SubmitAnswerResultBeen>() {
            override fun onSuccess(t: SubmitAnswerResultBeen) = view.showExamReport(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, paper.groupCode, paper.id)
    }
}

class EducationModelImpl : BaseModelImpl<OnlineApiService>(), EducationContract.Model {
    /**
     * Built on the first request and then reused by this model.
     */
    override val api: OnlineApiService by lazy { NetManager.getInstance().create(OnlineApiService::class.java) }

    /** 正在进行的考试（栏目 1），appVersion 为当前版本号 */
    override fun requestPapers(observer: Observer<BaseEntity<BaseListBeen<ExamPaperBeen>>>) =
        subscribe(observer, api.getExamPapers(1, 1, 20, "10"))

    /**
     * For this endpoint examId comes before groupCode.
     */
    override fun requestAllowExam(observer: Observer<BaseEntity<AllowExamBeen>>, examId: String, groupCode: String) =
        subscribe(observer, api.checkExamAllowed(examId, groupCode))

    override fun requestExamReport(observer: Observer<BaseEntity<SubmitAnswerResultBeen>>, groupCode: String, examId: String) =
        subscribe(observer, api.getExamReport(groupCode, examId))
}
