package com.eldatro.riskconsult.ui.main

import com.dratetix.lib_base_version.entity.UpdateInfo
import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.BannerBeen
import com.eldatro.riskconsult.entity.commont.NotOverConsultation
import com.eldatro.riskconsult.ui.consultation.entity.PermissionResultBeen
import com.eldatro.riskconsult.ui.main.entity.ExpiredBeen
import com.eldatro.riskconsult.ui.score.exam.entity.AllowExamBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen
import com.eldatro.riskconsult.ui.score.exam.entity.RQSubmitAnswerBeen
import com.eldatro.riskconsult.ui.score.exam.entity.SubmitAnswerResultBeen
import io.reactivex.Observer

interface MainContract {
    interface View : BaseContract.BaseView {
        fun showExamingPaper(paper: ExamPaperBeen)
        fun showNotOverConsultations(list: List<NotOverConsultation>)
        fun showUpdateInfo(info: UpdateInfo)
        fun showExpired(been: ExpiredBeen)
        fun showAdBanners(list: List<BannerBeen>)
        fun showHomeBanners(list: List<BannerBeen>)
        fun showExpert(asExpert: Boolean)
        /** 启动时的弹窗数据都已返回 */
        fun onStartDataLoaded()
        fun onAllowExam(allowExam: AllowExamBeen, paper: ExamPaperBeen)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadStartData()
        fun giveUpExam(paper: ExamPaperBeen)
        fun continueExam(paper: ExamPaperBeen)
        fun overConsultation(been: NotOverConsultation)
    }

    interface Model : BaseContract.BaseModel {
        fun getExamingPaper(observer: Observer<BaseEntity<ExamPaperBeen>>)
        fun getNotOverConsultations(observer: Observer<BaseEntity<List<NotOverConsultation>>>)
        fun getLastVersion(observer: Observer<BaseEntity<UpdateInfo>>)
        fun getExpiredHome(observer: Observer<BaseEntity<ExpiredBeen>>)
        fun getScreenBanners(observer: Observer<BaseEntity<List<BannerBeen>>>)
        fun getHomeBanners(observer: Observer<BaseEntity<List<BannerBeen>>>)
        fun getPermission(observer: Observer<BaseEntity<PermissionResultBeen>>)
        fun judgeExam(observer: Observer<BaseEntity<AllowExamBeen>>, examId: String, groupCode: String)
        fun submitAnswer(observer: Observer<BaseEntity<SubmitAnswerResultBeen>>, been: RQSubmitAnswerBeen)
        fun endDiagnosis(observer: Observer<BaseEntity<Boolean>>, diagId: String)
    }
}
