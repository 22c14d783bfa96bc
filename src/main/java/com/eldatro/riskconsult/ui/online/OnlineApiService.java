/*
 * Declares the Retrofit HTTP endpoints for live rooms, replays, comments, exams, study records,
 * applications and user follows. Retrofit builds the implementation from the annotations and
 * resolves each relative path against its base URL. Every method returns an RxJava Observable of a
 * BaseEntity wrapper. With the RxJava call adapter, a request is sent only when that Observable is
 * subscribed, and once for each subscription. Some paths are shared by several methods and told
 * apart only by HTTP verb or by a query value the caller passes.
 */
package com.eldatro.riskconsult.ui.online;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.ui.online.entity.AllLiveBeen;
import com.eldatro.riskconsult.ui.online.entity.ApplyDetailsBeen;
import com.eldatro.riskconsult.ui.online.entity.CatalogDataBeen;
import com.eldatro.riskconsult.ui.online.entity.ColumnBeen;
import com.eldatro.riskconsult.ui.online.entity.CommentBeen;
import com.eldatro.riskconsult.ui.online.entity.LiveApplyBeen;
import com.eldatro.riskconsult.ui.online.entity.LiveBannerBeen;
import com.eldatro.riskconsult.ui.online.entity.LiveDataBeen;
import com.eldatro.riskconsult.ui.online.entity.LiveDetailsBeen;
import com.eldatro.riskconsult.ui.online.entity.LiveListBeen;
import com.eldatro.riskconsult.ui.online.entity.LiveReplayBeen;
import com.eldatro.riskconsult.ui.online.entity.OnlineAllBeen;
import com.eldatro.riskconsult.ui.online.entity.OnlineLiveBeen;
import com.eldatro.riskconsult.ui.online.entity.OnlineVideoBeen;
import com.eldatro.riskconsult.ui.online.entity.RQCommentParamsBeen;
import com.eldatro.riskconsult.ui.online.entity.RQReleaseLiveBeen;
import com.eldatro.riskconsult.ui.online.entity.ReleaseLiveTypeBeen;
import com.eldatro.riskconsult.ui.online.entity.RemindBeen;
import com.eldatro.riskconsult.ui.online.entity.ReplayDetailsBeen;
import com.eldatro.riskconsult.ui.online.entity.ReplayTypeBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.AllowExamBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.SubmitAnswerResultBeen;
import com.eldatro.riskconsult.ui.ultrasoun.entity.AILoginBeen;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OnlineApiService {

    /**
     * Uses the same path as collectLive, and only the DELETE verb tells this request apart from
     * that POST.
     */
    @DELETE("live/col/{liveId}")
    @NotNull
    Observable<BaseEntity<Boolean>> removeCollect(
            // 直播间ID
            @Path("liveId") @NotNull String liveId);

    /**
     * Retrofit URL-encodes liveId into the path segment, so a value with a slash stays one segment
     * and does not change the route. The body is a String, unlike the Boolean from enrolLive.
     */
    @POST("live/enrol/sign/{liveId}")
    @NotNull
    Observable<BaseEntity<String>> signInLive(
            // 直播间ID
            @Path("liveId") @NotNull String liveId);

    /**
     * Differs from signInLive only in the missing sign segment of the path. Both are POSTs with no
     * body.
     */
    @POST("live/enrol/{liveId}")
    @NotNull
    Observable<BaseEntity<Boolean>> enrolLive(
            // 直播间ID
            @Path("liveId") @NotNull String liveId);

    /**
     * current and size are primitive ints, so both are always added to the query string, a zero
     * included.
     */
    @GET("live/apply/cli-page")
    @NotNull
    Observable<BaseEntity<BaseListBeen<LiveApplyBeen>>> getApplyPage(
            // 页码
            @Query("current") int current,
            // 每页展示条数
            @Query("size") int size);

    /**
     * The server sees only the query keys: enrol is sent as startTime and living as endTime. The
     * reply maps String keys to lists of LiveBannerBeen.
     */
    @GET("live/core/cli-page/calendar")
    @NotNull
    Observable<BaseEntity<Map<String,List<LiveBannerBeen>>>> getLiveCalendar(
            // 开始时间
            @Query("startTime") @NotNull String enrol,
            // 结束时间
            @Query("endTime") @NotNull String living);

    /**
     * asc is sent under the examId key. The order here is examId then groupCode, the reverse of
     * getExamReport, and both are Strings, so a swapped call still compiles.
     */
    @GET("exam/examination/exam-judge")
    @NotNull
    Observable<BaseEntity<AllowExamBeen>> checkExamAllowed(
            // 考试ID
            @Query("examId") @NotNull String asc,
            // 试卷取题类别
            @Query("groupCode") @NotNull String groupCode);

    @GET("live/core/cli/home")
    @NotNull
    Observable<BaseEntity<LiveDataBeen>> getLiveHome();

    @GET("live/core/recommend/{liveId}")
    @NotNull
    Observable<BaseEntity<OnlineAllBeen>> getRecommendLives(
            // 直播间ID
            @Path("liveId") @NotNull String liveId);

    /**
     * Returns the same OnlineAllBeen type as getRecommendLives but takes no live id, so every
     * subscription asks for the same URL.
     */
    @GET("live/core/cli/online/home")
    @NotNull
    Observable<BaseEntity<OnlineAllBeen>> getOnlineHome();

    /**
     * The id is sent as the id query key rather than as a path segment, unlike the praise, collect
     * and enrol calls.
     */
    @GET("live/core/info")
    @NotNull
    Observable<BaseEntity<LiveDetailsBeen>> getLiveDetails(
            // 直播间ID
            @Query("id") @NotNull String liveId);

    @GET("live/core/info/column")
    @NotNull
    Observable<BaseEntity<List<ColumnBeen>>> getColumnList(
            // 直播间ID
            @Query("liveId") @NotNull String liveId);

    @GET("live/core/cli/online/remind")
    @NotNull
    Observable<BaseEntity<RemindBeen>> getRemindInfo();

    @GET("live/core/live-hot")
    @NotNull
    Observable<BaseEntity<String>> getLiveHot(
            // 直播间ID
            @Query("liveId") @NotNull String liveId);

    /**
     * praiseLive and cancelPraise share live/thumb/{liveId}, and the POST or DELETE verb alone
     * picks the action.
     */
    @POST("live/thumb/{liveId}")
    @NotNull
    Observable<BaseEntity<Boolean>> praiseLive(
            // 直播间ID
            @Path("liveId") @NotNull String liveId);

    @DELETE("live/thumb/{liveId}")
    @NotNull
    Observable<BaseEntity<Boolean>> cancelPraise(
            // 直播间ID
            @Path("liveId") @NotNull String liveId);

    /**
     * Retrofit's configured converter serialises params as the request body, and Retrofit refuses
     * a null body value when the call is built.
     */
    @POST("live/comment")
    @NotNull
    Observable<BaseEntity<Boolean>> postComment(
            // 参数
            @Body @NotNull RQCommentParamsBeen params);

    @POST("live/col/{liveId}")
    @NotNull
    Observable<BaseEntity<Boolean>> collectLive(
            // 直播间ID
            @Path("liveId") @NotNull String liveId);

    @GET("live/core/sel-course")
    @NotNull
    Observable<BaseEntity<List<OnlineVideoBeen>>> getOnlineVideos();

    /**
     * columnId is an int, while most ids in this interface are Strings. appVersion is sent next to
     * the paging values under its own query key.
     */
    @GET("exam/examination/cli-exam")
    @NotNull
    Observable<BaseEntity<BaseListBeen<ExamPaperBeen>>> getExamPapers(
            // 栏目ID
            @Query("columnId") int columnId,
            // 页码
            @Query("current") int current,
            // 每页展示条数
            @Query("size") int size,
            @Query("appVersion") @NotNull String version);

    /**
     * Retrofit leaves a null word out of the query string entirely, so the request goes out with
     * no word parameter. rmSize and size are separate ints and are always sent.
     */
    @GET("live/core/cli-page/search")
    @NotNull
    Observable<BaseEntity<LiveListBeen<OnlineLiveBeen>>> searchLives(
            // 页码
            @Query("current") int current,
            // 关键词
            @Query("word") @Nullable String word,
            // 推荐数量
            @Query("rmSize") int rmSize,
            // 每页展示条数
            @Query("size") int size);

    @GET("live/replay-type/all")
    @NotNull
    Observable<BaseEntity<List<ReplayTypeBeen>>> getReplayTypes();

    /**
     * Unlike word in searchLives, replayTypeId is non-null, so each call names a replay type along
     * with the page values.
     */
    @GET("live/core/cli-page/replay")
    @NotNull
    Observable<BaseEntity<LiveListBeen<LiveReplayBeen>>> getReplayLives(
            // 回看类型ID
            @Query("replayTypeId") @NotNull String replayTypeId,
            // 页码
            @Query("current") int current,
            // 推荐数量
            @Query("rmSize") int rmSize,
            // 每页展示条数
            @Query("size") int size);

    @POST("live/apply")
    @NotNull
    Observable<BaseEntity<Boolean>> applyLive(
            // 申请参数
            @Body @NotNull RQReleaseLiveBeen body);

    @GET("live/replay/info")
    @NotNull
    Observable<BaseEntity<ReplayDetailsBeen>> getReplayDetails(
            // 回看直播间ID
            @Query("id") @NotNull String liveId);

    /**
     * Takes groupCode before examId, the reverse of checkExamAllowed.
     */
    @GET("exam/report/exam-info")
    @NotNull
    Observable<BaseEntity<SubmitAnswerResultBeen>> getExamReport(
            // 试卷取题类别
            @Query("groupCode") @NotNull String groupCode,
            // 考试ID
            @Query("examId") @NotNull String examId);

    /**
     * followUser and unfollowUser share soc/user-focus/{userId}, and the POST or DELETE verb
     * decides which one the server gets.
     */
    @POST("soc/user-focus/{userId}")
    @NotNull
    Observable<BaseEntity<Boolean>> followUser(
            // 想要关注用户的id
            @Path("userId") @Nullable String userId);

    @DELETE("soc/user-focus/{userId}")
    @NotNull
    Observable<BaseEntity<Boolean>> unfollowUser(
            // 想要取消关注用户的id
            @Path("userId") @Nullable String userId);

    /**
     * pageType is a plain int sent as is. No named values for it appear here.
     */
    @GET("live/core/cli-page/enrol")
    @NotNull
    Observable<BaseEntity<BaseListBeen<OnlineLiveBeen>>> getEnrolledLives(
            // 页码
            @Query("current") int current,
            // 直播间报名类型
            @Query("pageType") int pageType,
            // 每页展示条数
            @Query("size") int size);

    /**
     * 我的学习：type 1 最近学习，2 往期学习
     */
    @GET("live/study/cli-page")
    Observable<BaseEntity<BaseListBeen<OnlineLiveBeen>>> getRecentLives(@Query("current") int current, @Query("type") int type);

    /**
     * Same endpoint and parameters as getRecentLives. Only the type value the caller passes picks
     * which list comes back, since the method name itself sends nothing.
     */
    @GET("live/study/cli-page")
    Observable<BaseEntity<BaseListBeen<OnlineLiveBeen>>> getPastLives(@Query("current") int current, @Query("type") int type);

    /**
     * A POST with no body to live/study/{liveId}. The paged study lists above use the same
     * live/study prefix with cli-page.
     */
    @POST("live/study/{liveId}")
    @NotNull
    Observable<BaseEntity<Boolean>> studyLive(
            // 直播间ID
            @Path("liveId") @NotNull String liveId);

    /**
     * liveId travels as a query key here, while postComment sends its data in a body.
     */
    @GET("live/comment/page")
    @NotNull
    Observable<BaseEntity<BaseListBeen<CommentBeen>>> getCommentPage(
            // 直播间id
            @Query("liveId") @NotNull String liveId,
            // 页码
            @Query("current") int current,
            // 每页展示条数
            @Query("size") int size);

    /**
     * asAsc is an int, not a boolean, so the caller must pass the integer the server reads for
     * sort order.
     */
    @GET("live/core/cli-page/time-axis")
    @NotNull
    Observable<BaseEntity<LiveListBeen<AllLiveBeen>>> getTimeAxisLives(
            // 是否升序排列
            @Query("asAsc") int asAsc,
            // 页码
            @Query("current") int current,
            // 推荐数量
            @Query("rmSize") int rmSize,
            // 每页展示条数
            @Query("size") int size);

    /**
     * Served under the qc path rather than live or exam, and returns a plain List with no paging.
     */
    @GET("qc/user")
    @NotNull
    Observable<BaseEntity<List<AILoginBeen>>> getAiLoginUsers();

    /**
     * asc fills the {id} path segment.
     */
    @GET("live/apply/{id}")
    @NotNull
    Observable<BaseEntity<ApplyDetailsBeen>> getApplyDetails(
            // 记录ID
            @Path("id") @NotNull String asc);

    /**
     * asc fills the {liveId} path segment, and the whole catalog comes back as one list with no
     * paging.
     */
    @GET("live/chapter/all/{liveId}")
    @NotNull
    Observable<BaseEntity<List<CatalogDataBeen>>> getChapterCatalog(
            // 直播间Id
            @Path("liveId") @NotNull String asc);

    @GET("live/apply/type")
    @NotNull
    Observable<BaseEntity<List<ReleaseLiveTypeBeen>>> getReleaseLiveTypes();

    @GET("live/core/live-power")
    @NotNull
    Observable<BaseEntity<Boolean>> checkLivePower();

    /**
     * Classes nested in an interface are implicitly public and static, and this one declares no
     * members.
     */
    final class DefaultImpls {

    }
}
