/*
 * Implements the exam list network calls. Each method passes one Api call and its observer to the
 * inherited subscribe. The Api service is created lazily through NetManager. Paging is fixed at 20
 * items per request.
 */
package com.eldatro.riskconsult.ui.score.exam.list

import com.dratetix.lib_base_version.entity.UpdateInfo
import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.score.exam.entity.AllowExamBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen
import com.eldatro.riskconsult.ui.score.exam.entity.RQSubmitAnswerBeen
import com.eldatro.riskconsult.ui.score.exam.entity.SubmitAnswerResultBeen
import io.reactivex.Observer

class ExamListModelImpl : BaseModelImpl<Api>(), ExamListContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    /** 每页 20 条，appVersion 为当前版本号 */
    override fun getExamPage(observer: Observer<BaseEntity<BaseListBeen<ExamPaperBeen>>>, stage: Int, current: Int) =
        subscribe(observer, api.getClientExamPage(stage, current, 20, "10"))

    /**
     * Takes no parameters. The presenter uses its result to show the unfinished-exam hint.
     */
    override fun getExamingPaper(observer: Observer<BaseEntity<ExamPaperBeen>>) = subscribe(observer, api.getExamingPaper())

    /**
     * Asks whether the given paper may be taken. The result is an AllowExamBeen that the presenter
     * passes on with the paper.
     */
    override fun judgeExam(observer: Observer<BaseEntity<AllowExamBeen>>, examId: String, groupCode: String) =
        subscribe(observer, api.judgeExamAllowed(examId, groupCode))

    /**
     * Same submitExamAnswers endpoint as the question screen's submit.
     */
    override fun submitAnswer(observer: Observer<BaseEntity<SubmitAnswerResultBeen>>, been: RQSubmitAnswerBeen) =
        subscribe(observer, api.submitExamAnswers(been))

    override fun getReportInfo(observer: Observer<BaseEntity<SubmitAnswerResultBeen>>, groupCode: String, examId: String) =
        subscribe(observer, api.getExamReportInfo(groupCode, examId))

    /**
     * Passes the fixed argument 1 to the latest-version endpoint.
     */
    override fun getLastVersion(observer: Observer<BaseEntity<UpdateInfo>>) = subscribe(observer, api.getLastAppVersion(1))
}
