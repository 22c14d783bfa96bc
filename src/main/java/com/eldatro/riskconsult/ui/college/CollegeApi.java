/*
 * Declares the HTTP endpoints of the college section for Retrofit. Retrofit turns each annotated
 * method into a request relative to the client's base URL and returns an RxJava Observable that
 * performs it on subscription. Most responses decode into BaseEntity wrappers, often around a
 * BaseListBeen page chosen by current and size, while a few return the raw ResponseBody for the
 * caller to parse. Reads use GET with query values, likes and joins POST form fields, new content
 * is sent as a converted body, and removals use DELETE with a form body.
 */
package com.eldatro.riskconsult.ui.college;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.entity.commont.DynamicBeen;
import com.eldatro.riskconsult.ui.college.entity.AspectWeekBeen;
import com.eldatro.riskconsult.ui.college.entity.AspectWeekListBeen;
import com.eldatro.riskconsult.ui.college.entity.CaseDetailsBeen;
import com.eldatro.riskconsult.ui.college.entity.CollegeDetailsBeen;
import com.eldatro.riskconsult.ui.college.entity.CollegeHomeBeen;
import com.eldatro.riskconsult.ui.college.entity.CollegeInfoBeen;
import com.eldatro.riskconsult.ui.college.entity.CommentDetailsBeen;
import com.eldatro.riskconsult.ui.college.entity.LectureVideoBeen;
import com.eldatro.riskconsult.ui.college.entity.LevelBeen;
import com.eldatro.riskconsult.ui.college.entity.RQAnswerBeen;
import com.eldatro.riskconsult.ui.college.entity.RQLectureVideoCommentBeen;
import com.eldatro.riskconsult.ui.college.entity.RQReleaseCase;
import com.eldatro.riskconsult.ui.college.entity.RQVideoCommentBeen;
import com.eldatro.riskconsult.ui.college.entity.SmallVideoCommentBeen;
import com.eldatro.riskconsult.ui.college.entity.SmallVideoDetailsBeen;
import com.eldatro.riskconsult.ui.college.entity.VideoChapterBeen;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Instances come from Retrofit.create, which builds a proxy from these annotations alone.
 */
public interface CollegeApi {

    /**
     * Sends pId as a query value; the wrapper holds a plain list instead of a page.
     */
    @GET("college/type/son-type")
    @NotNull
    Observable<BaseEntity<List<LevelBeen>>> getSonTypes(@Query("pId") @NotNull String pId);

    /**
     * The body is left undecoded, so the caller parses it and must close it to release the
     * connection.
     */
    @GET("college/major/cli/home-list")
    @NotNull
    Observable<ResponseBody> getCollegeHomeList();

    /**
     * Both collegeId and dataType are sent as query values, and the body again stays raw.
     */
    @GET("college/type/type-tree")
    @NotNull
    Observable<ResponseBody> getTypeTree(@Query("collegeId") @NotNull String collegeId, @Query("dataType") @NotNull String dataType);

    /**
     * current and size pick the page; the same pair appears on every paged method below.
     */
    @GET("college/major/cli-page")
    @NotNull
    Observable<BaseEntity<BaseListBeen<CollegeHomeBeen.CollegeBeen>>> getCollegePage(
            @Query("current") int current, @Query("size") int size);

    @GET("college/major/cli-info")
    @NotNull
    Observable<BaseEntity<CollegeInfoBeen>> getCollegeInfo(@Query("id") @NotNull String id);

    @GET("college/major/home-page")
    @NotNull
    Observable<ResponseBody> getCollegeHomePage(@Query("typeId") @NotNull String typeId);

    @GET
    @NotNull
    Observable<ResponseBody> getUrlPage(
            @Url @NotNull String url,
            @Query("typeId") @NotNull String typeId, @Query("current") int current, @Query("size") int size);

    /**
     * Filters by collegeId and a week string, then pages the result.
     */
    @GET("college/aspect/cli-aspect")
    @NotNull
    Observable<BaseEntity<BaseListBeen<AspectWeekListBeen>>> getAspectList(
            @Query("collegeId") @NotNull String collegeId, @Query("week") @NotNull String week, @Query("current") int current, @Query("size") int size);

    @GET("college/aspect/cli-page")
    @NotNull
    Observable<BaseEntity<BaseListBeen<CollegeDetailsBeen.AspectAxisBeen>>> getAspectPage(
            @Query("typeId") @NotNull String typeId, @Query("current") int current, @Query("size") int size);

    @GET("college/aspect/cli-week")
    @NotNull
    Observable<BaseEntity<BaseListBeen<AspectWeekBeen>>> getAspectWeek(
            @Query("collegeId") @NotNull String collegeId, @Query("current") int current, @Query("size") int size);

    /**
     * Returns every chapter of a lecture in one unpaged list; getChapterInfo fetches a single
     * chapter by chapterId.
     */
    @GET("college/lecture-video/chapter-list")
    @NotNull
    Observable<BaseEntity<List<VideoChapterBeen>>> getChapterList(
            @Query("lectureId") @NotNull String lectureId);

    @GET("college/lecture-video/chapter-info")
    @NotNull
    Observable<BaseEntity<LectureVideoBeen>> getChapterInfo(
            @Query("chapterId") @NotNull String chapterId);

    /**
     * A case's answers are paged by caseId in getAnswerPage, and replies to one answer by answerId
     * in getAnswerReplayPage.
     */
    @GET("college/case/cli-info")
    @NotNull
    Observable<BaseEntity<CaseDetailsBeen>> getCaseInfo(@Query("id") @NotNull String id);

    /**
     * Answers decode as CommentDetailsBeen, and their replies as its nested ReplayBeen type.
     */
    @GET("college/answer/cli-page")
    @NotNull
    Observable<BaseEntity<BaseListBeen<CommentDetailsBeen>>> getAnswerPage(
            @Query("caseId") @NotNull String caseId, @Query("current") int current, @Query("size") int size);

    @GET("college/answer/replay/cli-page")
    @NotNull
    Observable<BaseEntity<BaseListBeen<CommentDetailsBeen.ReplayBeen>>> getAnswerReplayPage(
            @Query("answerId") @NotNull String answerId, @Query("current") int current, @Query("size") int size);

    /**
     * Comments on a small video are paged by videoId, and replies to one comment by commentId.
     */
    @GET("college/small-video/cli-info")
    @NotNull
    Observable<BaseEntity<SmallVideoDetailsBeen>> getSmallVideoInfo(@Query("id") @NotNull String id);

    @GET("college/small-video/comment/cli-comment-page")
    @NotNull
    Observable<BaseEntity<BaseListBeen<SmallVideoCommentBeen>>> getSmallVideoCommentPage(
            @Query("videoId") @NotNull String videoId, @Query("current") int current, @Query("size") int size);

    @GET("college/small-video/comment/cli-replay-page")
    @NotNull
    Observable<BaseEntity<BaseListBeen<SmallVideoCommentBeen.ReplayBeen>>> getSmallVideoReplayPage(
            @Query("commentId") @NotNull String commentId, @Query("current") int current, @Query("size") int size);

    /**
     * Lecture comments are keyed by chapterId and reuse the small-video comment types for both
     * comments and replies.
     */
    @GET("college/lecture/comment/cli-comment-page")
    @NotNull
    Observable<BaseEntity<BaseListBeen<SmallVideoCommentBeen>>> getLectureCommentPage(
            @Query("chapterId") @NotNull String chapterId, @Query("current") int current, @Query("size") int size);

    @GET("college/lecture/comment/cli-replay-page")
    @NotNull
    Observable<BaseEntity<BaseListBeen<SmallVideoCommentBeen.ReplayBeen>>> getLectureReplayPage(
            @Query("commentId") @NotNull String commentId, @Query("current") int current, @Query("size") int size);

    /**
     * The join state comes back as a Boolean inside BaseEntity, queried with the field name colId.
     */
    @GET("college/major/cli/as-join")
    @NotNull
    Observable<BaseEntity<Boolean>> isJoined(@Query("colId") @NotNull String colId);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null targetUserId sends the
     * request without it.
     */
    @GET("soc/talk-content/page")
    @NotNull
    Observable<BaseEntity<BaseListBeen<DynamicBeen>>> getTalkContentPage(
            @Nullable @Query("targetUserId") String targetUserId, @Query("current") int current, @Query("size") int size);

    @FormUrlEncoded
    @POST("college/student/join")
    @NotNull
    Observable<BaseEntity<Boolean>> joinCollege(
            @Field("collegeId") @NotNull String collegeId);

    /**
     * Each like below is a POST of one form field and is undone by a DELETE to the matching
     * unthumb path.
     */
    @FormUrlEncoded
    @POST("college/case/thumb")
    @NotNull
    Observable<BaseEntity<Boolean>> thumbCase(
            @Field("discussId") @NotNull String discussId);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "college/case/unthumb", hasBody = true)
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @NotNull
    Observable<BaseEntity<Boolean>> unthumbCase(
            @Field("discussId") @NotNull String discussId);

    @FormUrlEncoded
    @POST("college/answer/thumb")
    @NotNull
    Observable<BaseEntity<Boolean>> thumbAnswer(
            @Field("discussId") @NotNull String discussId);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "college/answer/unthumb", hasBody = true)
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @NotNull
    Observable<BaseEntity<Boolean>> unthumbAnswer(
            @Field("discussId") @NotNull String discussId);

    /**
     * Small-video likes identify the video through the field videoId.
     */
    @FormUrlEncoded
    @POST("college/small-video/thumb")
    @NotNull
    Observable<BaseEntity<Boolean>> thumbSmallVideo(
            @Field("videoId") @NotNull String videoId);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "college/small-video/unthumb", hasBody = true)
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @NotNull
    Observable<BaseEntity<Boolean>> unthumbSmallVideo(
            @Field("videoId") @NotNull String videoId);

    /**
     * Comment likes send the comment under the field name id.
     */
    @FormUrlEncoded
    @POST("college/small-video/comment/thumb")
    @NotNull
    Observable<BaseEntity<Boolean>> thumbSmallVideoComment(
            @Field("id") @NotNull String id);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "college/small-video/comment/unthumb", hasBody = true)
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @NotNull
    Observable<BaseEntity<Boolean>> unthumbSmallVideoComment(
            @Field("id") @NotNull String id);

    /**
     * Lecture video likes identify the item through the field chapterId.
     */
    @FormUrlEncoded
    @POST("college/lecture-video/thumb")
    @NotNull
    Observable<BaseEntity<Boolean>> thumbLectureVideo(
            @Field("chapterId") @NotNull String chapterId);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "college/lecture-video/unthumb", hasBody = true)
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @NotNull
    Observable<BaseEntity<Boolean>> unthumbLectureVideo(
            @Field("id") @NotNull String id);

    @FormUrlEncoded
    @POST("college/lecture/comment/thumb")
    @NotNull
    Observable<BaseEntity<Boolean>> thumbLectureComment(
            @Field("id") @NotNull String id);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "college/lecture/comment/unthumb", hasBody = true)
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @NotNull
    Observable<BaseEntity<Boolean>> unthumbLectureComment(
            @Field("id") @NotNull String id);

    @POST("college/case")
    @NotNull
    Observable<BaseEntity<Boolean>> releaseCase(
            @Body @NotNull RQReleaseCase bean);

    @POST("college/answer")
    @NotNull
    Observable<BaseEntity<Boolean>> postAnswer(
            @Body @NotNull RQAnswerBeen bean);

    @POST("college/small-video/comment")
    @NotNull
    Observable<BaseEntity<Boolean>> postSmallVideoComment(
            @Body @NotNull RQVideoCommentBeen bean);

    @POST("college/lecture/comment")
    @NotNull
    Observable<BaseEntity<Boolean>> postLectureComment(
            @Body @NotNull RQLectureVideoCommentBeen bean);

    /**
     * Deletions use the same DELETE-with-form-body pattern as the unlike calls and identify the
     * item by id.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "college/answer", hasBody = true)
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @NotNull
    Observable<BaseEntity<Boolean>> deleteAnswer(
            @Field("id") @NotNull String id);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "college/small-video/comment", hasBody = true)
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @NotNull
    Observable<BaseEntity<Boolean>> deleteSmallVideoComment(
            @Field("id") @NotNull String id);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "college/lecture/comment", hasBody = true)
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @NotNull
    Observable<BaseEntity<Boolean>> deleteLectureComment(
            @Field("id") @NotNull String id);

    /**
     * userId is URL-encoded into the path; the POST here and the DELETE below share the path and
     * differ only by method.
     */
    @POST("soc/user-focus/{userId}")
    @NotNull
    Observable<BaseEntity<Object>> focus(
            @Path("userId") @Nullable String userId);

    @DELETE("soc/user-focus/{userId}")
    @NotNull
    Observable<BaseEntity<Object>> cancelFocus(
            @Path("userId") @Nullable String userId);

    /**
     * Empty nested holder with no members.
     */
    public static final class DefaultImpls {
    }

    /**
     * Holds one instance created when the class initializes and declares nothing else.
     */
    public static final class Companion {

        public static final Companion INSTANCE;

        static {
            INSTANCE = new Companion();
        }
    }
}
