/*
 * Describes the consultation HTTP endpoints as a Retrofit service interface. Retrofit generates
 * the implementation, and each method builds one request from its annotations and parameters. The
 * RxJava Observable that comes back runs that request when it is subscribed to. Most responses are
 * parsed into the shared BaseEntity wrapper, with paged results nested in BaseListBeen.
 * searchArticles alone returns the raw ResponseBody for the caller to parse. Paths have no leading
 * slash, so Retrofit resolves them against its configured base URL. The interface holds no state.
 */
package com.eldatro.riskconsult.ui.consultation;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.entity.commont.DoctorTitleBeen2;
import com.eldatro.riskconsult.entity.commont.ExperHospitalBeen;
import com.eldatro.riskconsult.entity.commont.MajorBeen;
import com.eldatro.riskconsult.ui.consultation.entity.ChatRoomInfo;
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationApplyInfoBeen;
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationBannerBeen;
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationDataBeen;
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationMsgBeen;
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationReviewBeen;
import com.eldatro.riskconsult.ui.consultation.entity.DepartmentApplyBeen;
import com.eldatro.riskconsult.ui.consultation.entity.DiagCoinBeen;
import com.eldatro.riskconsult.ui.consultation.entity.HistoryDiagnosisBeen;
import com.eldatro.riskconsult.ui.consultation.entity.PermissionResultBeen;
import com.eldatro.riskconsult.ui.consultation.entity.RQApplyDealWithBeen;
import com.eldatro.riskconsult.ui.consultation.entity.RQConsultationBeen;
import com.eldatro.riskconsult.ui.consultation.entity.RQDiagBeen;
import com.eldatro.riskconsult.ui.consultation.entity.RQGroupDealWithBeen;
import com.eldatro.riskconsult.ui.consultation.entity.RQSuggestBeen;
import com.eldatro.riskconsult.ui.consultation.entity.RTCRoomInfoBeen;
import com.eldatro.riskconsult.ui.consultation.entity.ResExpertBeen;
import com.eldatro.riskconsult.ui.consultation.entity.TCArticleBeen;
import com.eldatro.riskconsult.ui.consultation.entity.TCDepartmentBeen;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Query parameters go into the URL and Field parameters into a form-encoded body. A nullable Long
 * query such as startTime or endTime is left out when null. For example, loadExpertReviews(1, 2,
 * null, null, 10) requests diagnose/apply/exp-review?pageType=1&current=2&size=10. deleteArticle
 * uses the generic HTTP annotation with hasBody true because Retrofit's DELETE annotation allows
 * no body, and this lets id be sent as a form field. The QueryMap in loadExpertDiagPageByQuery
 * sends each entry as name=value, and Retrofit throws on a null key or value instead of skipping
 * it.
 */
public interface ConsultationApi{

    /**
     * @param id 文章id
     * @desc 删除文章
     */
    @NotNull
    @FormUrlEncoded
    @HTTP(
            path = "diagnose/article",
            method = "DELETE",
            hasBody = true
    )
    @Headers("Content-Type:application/x-www-form-urlencoded")
    public Observable<BaseEntity<Boolean>> deleteArticle(@NotNull @Field("id") String id);

    /**
     * @param keyWord 搜索关键词
     * @desc 搜索文章
     */
    @NotNull
    @GET("res/es/search/diag-article")
    public Observable<ResponseBody> searchArticles(@NotNull @Query("keyWord") String keyWord);

    /**
     * The id goes into the query string, so id "42" requests diagnose/apply/chat-room-info?id=42;
     * id is declared non-null.
     */
    @NotNull
    @GET("diagnose/apply/chat-room-info")
    public Observable<BaseEntity<ChatRoomInfo>> loadChatRoomInfo(@NotNull @Query("id") String id);

    /**
     * @desc 获取专家可用的钻石数
     */
    @NotNull
    @GET("coin/exp/diag-coin")
    public Observable<BaseEntity<DiagCoinBeen>> loadDiagCoin();

    /**
     * @desc 获取专家的申请单
     */
    @NotNull
    @GET("diagnose/apply/exp-review")
    public Observable<BaseEntity<BaseListBeen<ConsultationReviewBeen>>> loadExpertReviews(@Query("pageType") int pageType,@Query("current") int current,@Query("startTime") @Nullable Long startTime,@Query("endTime") @Nullable Long endTime,@Query("size") int size);

    /**
     * @desc 处理会诊申请
     */
    @NotNull
    @PUT("diagnose/apply/handle")
    public Observable<BaseEntity<Boolean>> dealWithApply(@NotNull @Body RQApplyDealWithBeen body);

    /**
     * @param diagId 诊断id
     * @desc 结束诊断
     */
    @NotNull
    @FormUrlEncoded
    @PUT("diagnose/apply/exp/diag-end")
    public Observable<BaseEntity<Boolean>> endDiag(@NotNull @Field("diagId") String diagId);

    /**
     * loadApplyInfo and loadRoomInfo both send one id query under diagnose/apply. They differ only
     * in the last path segment and in the type the response is parsed into.
     */
    @NotNull
    @GET("diagnose/apply/info")
    public Observable<BaseEntity<ConsultationApplyInfoBeen>> loadApplyInfo(@NotNull @Query("id") String id);

    @NotNull
    @GET("diagnose/apply/room-info")
    public Observable<BaseEntity<RTCRoomInfoBeen>> loadRoomInfo(@NotNull @Query("id") String id);

    /**
     * @desc 提交会诊申请
     */
    @NotNull
    @POST("diagnose/apply")
    public Observable<BaseEntity<Boolean>> submitConsultation(@NotNull @Body RQConsultationBeen body);

    /**
     * @desc 提交诊断
     */
    @NotNull
    @POST("diagnose/article")
    public Observable<BaseEntity<Boolean>> submitDiag(@NotNull @Body RQDiagBeen body);

    /**
     * @desc 机构诊断审核处理
     */
    @NotNull
    @PUT("diagnose/apply/group/audit-diag")
    public Observable<BaseEntity<Boolean>> dealWithGroupAudit(@NotNull @Body RQGroupDealWithBeen body);

    /**
     * @desc 提交建议
     */
    @NotNull
    @POST("diagnose/result/cli-n")
    public Observable<BaseEntity<Boolean>> submitSuggest(@NotNull @Body RQSuggestBeen body);

    /**
     * @desc 获取申请单
     */
    @NotNull
    @GET("diagnose/apply/review")
    public Observable<BaseEntity<BaseListBeen<ConsultationReviewBeen>>> loadReviews(@Query("pageType") int pageType,@Query("current") int current,@Query("startTime") @Nullable Long startTime,@Query("endTime") @Nullable Long endTime,@Query("size") int size);

    /**
     * @desc 分页获取申请单
     */
    @NotNull
    @GET("diagnose/apply/review")
    public Observable<BaseEntity<BaseListBeen<ConsultationReviewBeen>>> loadReviewPage(@Query("current") int current,@Query("size") int size);

    /**
     * Unlike the review lists, whose time bounds are nullable Longs, startTime here is a non-null
     * String and so is always sent. loadReviews and loadReviewPage hit the same path, but the page
     * variant sends only current and size, so pageType and the time bounds are absent from its
     * request. loadExpertReviews and loadExpertReviewPage pair up the same way. So do
     * loadExpertDiagPageByQuery and loadExpertDiagPage, which differ only in how their query is
     * supplied.
     */
    @NotNull
    @GET("diagnose/apply-expert/diag-statistic")
    public Observable<BaseEntity<HistoryDiagnosisBeen>> loadDiagStatistic(@Query("countType") int countType,@NotNull @Query("startTime") String startTime);

    /**
     * @desc 获取专家的申请列表
     */
    @NotNull
    @GET("diagnose/apply-expert/apply-page")
    public Observable<BaseEntity<BaseListBeen<ConsultationMsgBeen>>> loadApplyPage(@Query("status") int status,@Query("current") int current,@Query("size") int size);

    /**
     * @desc 获取用户可用的钻石数
     */
    @NotNull
    @GET("coin/user/diag-coin")
    public Observable<BaseEntity<DiagCoinBeen>> loadUserDiagCoin();


    /**
     * @desc 依据查询参数获取专家列表
     */
    @NotNull
    @GET("diagnose/apply-expert/diag-exp-page")
    public Observable<BaseEntity<BaseListBeen<ResExpertBeen>>> loadExpertDiagPageByQuery(@QueryMap @NotNull Map<String, Object> query);

    /**
     * 获取城市
     */
    @NotNull
    @GET("exp/expert/city")
    public Observable<BaseEntity<List<String>>> loadCities(@NotNull @Query("province") String province,@Query("current") int current,@Query("size") int size);

    /**
     * @desc 获取机构的申请单
     */
    @NotNull
    @GET("diagnose/apply/group/diag-page")
    public Observable<BaseEntity<BaseListBeen<DepartmentApplyBeen>>> loadGroupDiagPage(@Query("groupStatus") int groupStatus,@Query("current") int current,@Query("size") int size);

    /**
     * 获取省市对应的医院
     */
    @NotNull
    @GET("exp/expert/hospital")
    public Observable<BaseEntity<List<ExperHospitalBeen>>> loadHospitals(@NotNull @Query("province") String province,@NotNull @Query("city") String city);

    /**
     * @desc 获取科室列表
     */
    @NotNull
    @GET("diagnose/apply/group/department")
    public Observable<BaseEntity<TCDepartmentBeen>> loadDepartments();

    /**
     * @desc 获取诊断对应的患者资料
     */
    @NotNull
    @GET("diagnose/patient/by-diag")
    public Observable<BaseEntity<ConsultationDataBeen>> loadConsultationData(@NotNull @Query("diagId") String diagId);

    /**
     * Takes no parameters and targets the fixed v2 path. It returns a plain list rather than a
     * BaseListBeen page.
     */
    @NotNull
    @GET("hos/doctor-title/v2")
    public Observable<BaseEntity<List<DoctorTitleBeen2>>> loadDoctorTitles();

    /**
     * @desc 获取对应的诊断文章
     */
    @NotNull
    @GET("diagnose/article/page")
    public Observable<BaseEntity<BaseListBeen<TCArticleBeen>>> loadArticles(@NotNull @Query("diagId") String diagId,@Query("current") int current,@Query("size") int size);

    /**
     * @desc 获取专家的申请单
     */
    @NotNull
    @GET("diagnose/apply/exp-review")
    public Observable<BaseEntity<BaseListBeen<ConsultationReviewBeen>>> loadExpertReviewPage(@Query("current") int current,@Query("size") int size);

    /**
     * @desc 依据条件获取专家列表
     */
    @NotNull
    @GET("diagnose/apply-expert/diag-exp-page")
    public Observable<BaseEntity<BaseListBeen<ResExpertBeen>>> loadExpertDiagPage(@Query("asDiagnose") int asDiagnose,@Query("current") int current,@Query("size") int size);

    /**
     * @desc 获取轮播图
     */
    @NotNull
    @GET("diagnose/apply/notice")
    public Observable<BaseEntity<List<ConsultationBannerBeen>>> loadConsultationBanners();

    /**
     * @desc 获取省份
     */
    @NotNull
    @GET("exp/expert/province")
    public Observable<BaseEntity<List<String>>> loadProvinces();

    /**
     * @desc 获取主治列表
     */
    @NotNull
    @GET("exp/adept/1")
    public Observable<BaseEntity<List<MajorBeen>>> loadMajors();

    /**
     * @desc 获取权限
     */
    @NotNull
    @GET("diagnose/list/power")
    public Observable<BaseEntity<PermissionResultBeen>> loadPermissions();

    /**
     * Has no members and no declared constructor, so it carries only the default public one.
     */
    public static final class DefaultImpls {
    }

    /**
     * Declares no members beyond its own INSTANCE, so that instance carries no state.
     */
    public static final class Companion {
        /**
         * Created once when Companion is initialized; being final, it is never replaced.
         */
        public static final Companion INSTANCE = new Companion();
    }
}
