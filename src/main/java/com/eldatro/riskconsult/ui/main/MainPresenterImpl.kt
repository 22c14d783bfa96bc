/*
 * Drives the main screen's start-up requests and the follow-up actions on an unfinished exam or
 * consultation. loadStartData fires seven requests. Five of them share a countdown in pending and
 * buffer their results in startData, so the view receives those five in slot order, whatever order
 * they arrive in. Once all five have answered, the view gets a single onStartDataLoaded call. Home
 * banners and the permission flag are shown as soon as they arrive and do not hold up that signal.
 */
package com.eldatro.riskconsult.ui.main

import com.dratetix.lib_base_version.entity.UpdateInfo
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.BannerBeen
import com.eldatro.riskconsult.entity.commont.NotOverConsultation
import com.eldatro.riskconsult.ui.consultation.entity.PermissionResultBeen
import com.eldatro.riskconsult.ui.main.entity.ExpiredBeen
import com.eldatro.riskconsult.ui.score.exam.entity.AllowExamBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen
import com.eldatro.riskconsult.ui.score.exam.entity.RQSubmitAnswerBeen
import com.eldatro.riskconsult.ui.score.exam.entity.SubmitAnswerResultBeen

class MainPresenterImpl(view: MainContract.View) :
    BasePresenterImpl<MainContract.View, MainContract.Model>(view), MainContract.Presenter {
    override val model: MainContract.Model by lazy { MainModelImpl() }

    /** 启动弹窗的数据未返回的个数（成功与否都计）与已返回的数据 */
    private var pending = 0
    /**
     * One slot per counted request; a slot stays null when its request fails, and the flush skips
     * it.
     */
    private val startData = arrayOfNulls<() -> Unit>(5)

    /** 全部返回后按 index 次序交给界面（同级弹窗按加入次序显示），再通知界面排序显示 */
    private inner class StartObserver<T>(private val index: Int, private val onData: (T) -> Unit) : CommonObserver<T>(false, false) {
        override fun onSuccess(t: T) {
            startData[index] = { onData(t) }
            // A success also counts as one returned request, so after storing its slot it reuses
            // the failure path to decrement pending.
            onFailure(null)
        }

        override fun onFailure(msg: String?) {
            // With pending at 5, responses one to four leave it at 4, 3, 2 and 1 and return; the
            // fifth brings it to 0 and falls through to the flush.
            if (--pending > 0) return
            startData.forEach { it?.invoke() }
            // Reached even when every slot is null, that is when all five requests failed.
            view.onStartDataLoaded()
        }
    }

    override fun loadStartData() {
        // Set before any request is sent, so a fast response cannot decrement a stale count.
        pending = startData.size
        model.getExamingPaper(StartObserver<ExamPaperBeen>(0) { view.showExamingPaper(it) })
        model.getNotOverConsultations(StartObserver<List<NotOverConsultation>>(1) { view.showNotOverConsultations(it) })
        model.getLastVersion(StartObserver<UpdateInfo>(2) { view.showUpdateInfo(it) })
        model.getExpiredHome(StartObserver<ExpiredBeen>(3) { view.showExpired(it) })
        model.getScreenBanners(StartObserver<List<BannerBeen>>(4) { view.showAdBanners(it) })
        model.getHomeBanners(object : CommonObserver<List<BannerBeen>>(false, false) {
            override fun onSuccess(t: List<BannerBeen>) = view.showHomeBanners(t)
            override fun onFailure(msg: String?) {}
        })
        model.getPermission(object : CommonObserver<PermissionResultBeen>(false, false) {
            override fun onSuccess(t: PermissionResultBeen) = view.showExpert(t.asDiagExpert)
            override fun onFailure(msg: String?) {}
        })
    }

    // 放弃考试即交卷，本次成绩按已答的计
    override fun giveUpExam(paper: ExamPaperBeen) {
        model.submitAnswer(object : CommonObserver<SubmitAnswerResultBeen>() {
            override fun onSuccess(t: SubmitAnswerResultBeen) = view.showToast("已交卷")
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, RQSubmitAnswerBeen(paper.id, paper.groupCode))
    }

    override fun continueExam(paper: ExamPaperBeen) {
        view.showLoading()
        model.judgeExam(object : CommonObserver<AllowExamBeen>() {
            override fun onSuccess(t: AllowExamBeen) = view.onAllowExam(t, paper)
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, paper.id, paper.groupCode)
    }

    override fun overConsultation(been: NotOverConsultation) {
        model.endDiagnosis(object : CommonObserver<Boolean>() {
            override fun onSuccess(t: Boolean) = view.showToast("会诊已结束")
            override fun onFailure(msg: String?) = view.showToast(msg)
        }, been.id)
    }
}
