/*
 * Wraps each network request the main screen needs as a call to the inherited subscribe, pairing
 * the caller's observer with one request observable. Two request interfaces are built lazily from
 * the shared NetManager on first use. Api serves every request here except permissions, which go
 * through ConsultationApi. Apart from these two lazy instances the class holds no state, so its
 * methods can be called in any order.
 */
package com.eldatro.riskconsult.ui.main

import com.dratetix.lib_base_version.entity.UpdateInfo
import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.BannerBeen
import com.eldatro.riskconsult.entity.commont.NotOverConsultation
import com.eldatro.riskconsult.ui.consultation.ConsultationApi
import com.eldatro.riskconsult.ui.consultation.entity.PermissionResultBeen
import com.eldatro.riskconsult.ui.main.entity.ExpiredBeen
import com.eldatro.riskconsult.ui.score.exam.entity.AllowExamBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen
import com.eldatro.riskconsult.ui.score.exam.entity.RQSubmitAnswerBeen
import com.eldatro.riskconsult.ui.score.exam.entity.SubmitAnswerResultBeen
import io.reactivex.Observer

class MainModelImpl : BaseModelImpl<Api>(), MainContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }
    /**
     * Kept apart from api because loadPermissions is declared on ConsultationApi; it is only
     * created the first time getPermission runs.
     */
    private val consultationApi by lazy { NetManager.getInstance().create(ConsultationApi::class.java) }

    override fun getExamingPaper(observer: Observer<BaseEntity<ExamPaperBeen>>) = subscribe(observer, api.getExamingPaper())

    override fun getNotOverConsultations(observer: Observer<BaseEntity<List<NotOverConsultation>>>) =
        subscribe(observer, api.getNotOverConsultations())

    override fun getLastVersion(observer: Observer<BaseEntity<UpdateInfo>>) = subscribe(observer, api.getLastAppVersion(1))

    override fun getExpiredHome(observer: Observer<BaseEntity<ExpiredBeen>>) = subscribe(observer, api.getExpiredHome())

    /**
     * Screen banners take their argument as a String while home banners take an Int, matching the
     * two Api signatures.
     */
    override fun getScreenBanners(observer: Observer<BaseEntity<List<BannerBeen>>>) = subscribe(observer, api.getScreenBanners("1"))

    override fun getHomeBanners(observer: Observer<BaseEntity<List<BannerBeen>>>) = subscribe(observer, api.getHomeBanners(1))

    override fun getPermission(observer: Observer<BaseEntity<PermissionResultBeen>>) = subscribe(observer, consultationApi.loadPermissions())

    /**
     * examId and groupCode are forwarded unchanged from the paper the presenter is resuming.
     */
    override fun judgeExam(observer: Observer<BaseEntity<AllowExamBeen>>, examId: String, groupCode: String) =
        subscribe(observer, api.judgeExamAllowed(examId, groupCode))

    override fun submitAnswer(observer: Observer<BaseEntity<SubmitAnswerResultBeen>>, been: RQSubmitAnswerBeen) =
        subscribe(observer, api.submitExamAnswers(been))

    override fun endDiagnosis(observer: Observer<BaseEntity<Boolean>>, diagId: String) = subscribe(observer, api.endDiagnosis(diagId))
}
