package com.eldatro.riskconsult;

import com.dratetix.lib_base_version.entity.UpdateInfo;
import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.entity.commont.AnswerReplayBeen2;
import com.eldatro.riskconsult.entity.commont.BannerBeen;
import com.eldatro.riskconsult.entity.commont.CommentBeen;
import com.eldatro.riskconsult.entity.commont.CovertRecordBeen;
import com.eldatro.riskconsult.entity.commont.DataUpdateBeen;
import com.eldatro.riskconsult.entity.commont.DeparmentBeen;
import com.eldatro.riskconsult.entity.commont.DoctorTitleBeen;
import com.eldatro.riskconsult.entity.commont.DownloadBeen;
import com.eldatro.riskconsult.entity.commont.DownloadInfoBeen;
import com.eldatro.riskconsult.entity.commont.DynamicBeen;
import com.eldatro.riskconsult.entity.commont.ESArcticleBeen;
import com.eldatro.riskconsult.entity.commont.EexpertInfoBeen;
import com.eldatro.riskconsult.entity.commont.ExperHospitalBeen;
import com.eldatro.riskconsult.entity.commont.ExpertFounBeen;
import com.eldatro.riskconsult.entity.commont.ExpertQABeen;
import com.eldatro.riskconsult.entity.commont.ExpertReleaseBeen;
import com.eldatro.riskconsult.entity.commont.FaceBeen;
import com.eldatro.riskconsult.entity.commont.FollowBeen;
import com.eldatro.riskconsult.entity.commont.GoodsDetailsBeen;
import com.eldatro.riskconsult.entity.commont.GroupBeen;
import com.eldatro.riskconsult.entity.commont.GroupDetailsBeen;
import com.eldatro.riskconsult.entity.commont.GroupMemberRankBeen;
import com.eldatro.riskconsult.entity.commont.GroupMyInfoBeen;
import com.eldatro.riskconsult.entity.commont.AssociateWordBeen;
import com.eldatro.riskconsult.entity.commont.GroupSearchMemberBeen;
import com.eldatro.riskconsult.entity.commont.HeadBeen;
import com.eldatro.riskconsult.entity.commont.HeartBeen;
import com.eldatro.riskconsult.entity.commont.HistoryNotifyBeen;
import com.eldatro.riskconsult.entity.commont.HomeDataBeen;
import com.eldatro.riskconsult.entity.commont.HospitalBeen;
import com.eldatro.riskconsult.entity.commont.LogisticsInfoBeen;
import com.eldatro.riskconsult.entity.commont.LonginBeen;
import com.eldatro.riskconsult.entity.commont.MajorBeen;
import com.eldatro.riskconsult.entity.commont.MechanismBeen;
import com.eldatro.riskconsult.entity.commont.MeetProfessorHomeHeadPageBeen;
import com.eldatro.riskconsult.entity.commont.MemberBeen;
import com.eldatro.riskconsult.entity.commont.MsgDetailsBeen;
import com.eldatro.riskconsult.entity.commont.MultipleBeen;
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen;
import com.eldatro.riskconsult.entity.commont.MyAnswerBeen;
import com.eldatro.riskconsult.entity.commont.MyCollectArticleBeen;
import com.eldatro.riskconsult.entity.commont.MyCollectQABeen;
import com.eldatro.riskconsult.entity.commont.MyCollectTVBeen;
import com.eldatro.riskconsult.entity.commont.NetScoreBeen;
import com.eldatro.riskconsult.entity.commont.NetVisitTimeBeen;
import com.eldatro.riskconsult.entity.commont.NotOverConsultation;
import com.eldatro.riskconsult.entity.commont.OrderStatusBeen;
import com.eldatro.riskconsult.entity.commont.PregnancyHintBeen;
import com.eldatro.riskconsult.entity.commont.QAContentBeen;
import com.eldatro.riskconsult.entity.commont.RQFeedBackBeen;
import com.eldatro.riskconsult.entity.commont.RQSmallTestAnswerBeen;
import com.eldatro.riskconsult.entity.commont.RecommendBeen;
import com.eldatro.riskconsult.entity.commont.RecordBeen;
import com.eldatro.riskconsult.entity.commont.RichTextBeen;
import com.eldatro.riskconsult.entity.commont.RiskThreeTypeBeen;
import com.eldatro.riskconsult.entity.commont.RiskTwoTypeBeen;
import com.eldatro.riskconsult.entity.commont.RqRegisterEx;
import com.eldatro.riskconsult.entity.commont.ScoreBeen;
import com.eldatro.riskconsult.entity.commont.ShopAddressInfoBeen;
import com.eldatro.riskconsult.entity.commont.ShopMallBeen;
import com.eldatro.riskconsult.entity.commont.SituationBeen;
import com.eldatro.riskconsult.entity.commont.SystemMsgBeen;
import com.eldatro.riskconsult.entity.commont.TVContentBeen;
import com.eldatro.riskconsult.entity.commont.TVDetailsBeen;
import com.eldatro.riskconsult.entity.commont.TaskAllBeen;
import com.eldatro.riskconsult.entity.commont.TopicBeen;
import com.eldatro.riskconsult.entity.commont.UnityBeen;
import com.eldatro.riskconsult.entity.commont.UserBeen;
import com.eldatro.riskconsult.entity.commont.UserHomePageBeen;
import com.eldatro.riskconsult.entity.commont.UserMsgBeen;
import com.eldatro.riskconsult.entity.commont.VideoPlayInfoBeen;
import com.eldatro.riskconsult.entity.commont.WebBeen;
import com.eldatro.riskconsult.entity.commont.qa.AnswerBeen;
import com.eldatro.riskconsult.entity.commont.qa.ReplayBeen;
import com.eldatro.riskconsult.entity.request.AddNoticeBeen;
import com.eldatro.riskconsult.entity.request.LearDataBeen;
import com.eldatro.riskconsult.entity.request.RQCalculatorTaskBeen;
import com.eldatro.riskconsult.entity.request.RQCertificateBeen;
import com.eldatro.riskconsult.entity.request.RQCodeLoginBeen;
import com.eldatro.riskconsult.entity.request.RQCovertGoodsBeen;
import com.eldatro.riskconsult.entity.request.RQGroupNoticeBeen;
import com.eldatro.riskconsult.entity.request.RQHeartBeen;
import com.eldatro.riskconsult.entity.request.RQInvitationMemeberBeen;
import com.eldatro.riskconsult.entity.request.RQLoginBeen;
import com.eldatro.riskconsult.entity.request.RQModifyMemeberBeen;
import com.eldatro.riskconsult.entity.request.RQNoticeTop;
import com.eldatro.riskconsult.entity.request.RQReadTaskBeen;
import com.eldatro.riskconsult.entity.request.RQSearchTaskBeen;
import com.eldatro.riskconsult.entity.request.RQUnityBeen;
import com.eldatro.riskconsult.entity.request.RqAnswerBeen;
import com.eldatro.riskconsult.entity.request.RqComment;
import com.eldatro.riskconsult.entity.request.RqDynamicBeen;
import com.eldatro.riskconsult.entity.request.RqDynamicBody;
import com.eldatro.riskconsult.entity.request.RqModifyPwsd;
import com.eldatro.riskconsult.entity.request.RqPutQuestion;
import com.eldatro.riskconsult.entity.request.RqRegister;
import com.eldatro.riskconsult.entity.request.RqThumb;
import com.eldatro.riskconsult.entity.request.VoiceTimesBeen;
import com.eldatro.riskconsult.ui.download.entity.DownloadRecordBeen;
import com.eldatro.riskconsult.ui.fragment.search.entity.CollegeSearchBeen;
import com.eldatro.riskconsult.ui.fragment.search.entity.DataSearchBeen;
import com.eldatro.riskconsult.ui.fragment.search.entity.ExpertSearchBeen;
import com.eldatro.riskconsult.ui.fragment.search.entity.LiveSearchBeen;
import com.eldatro.riskconsult.ui.fragment.search.entity.MechanismSearchBeen;
import com.eldatro.riskconsult.ui.fragment.search.entity.RiskInformationSearchBeen;
import com.eldatro.riskconsult.ui.fragment.search.entity.VideoSearchBeen;
import com.eldatro.riskconsult.ui.main.entity.ExpiredBeen;
import com.eldatro.riskconsult.ui.online.entity.OnlineLiveBeen;
import com.eldatro.riskconsult.ui.online.entity.ShowroomBeen;
import com.eldatro.riskconsult.ui.qa.special.notrespond.entity.RespondBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.AllowExamBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.CertificateBuildBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.CertificateHaveBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.CertificateInfoBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.CheckFaceResultBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.CheckFaceTaskBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.CreateReportInfoBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.ExamDataBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.ExamGroupBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.ExamGroupPaperBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.ExamMemberBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.ExamQuestionNetBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.ExamReportBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.ExamReportDetailsBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.ExamStartInfoBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.MyExamTitleBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.NetExamDataBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.NetReviewBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.NoteInfoBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.ProveInfoBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.QuestionnaireBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.RQBuildCertificateBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.RQExamStartBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.RQInvitationMemberBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.RQModifyFaceBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.RQSubmitAnswerBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.RQSubmitFaceBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.RQSubmitSingleBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.RQuestionnaireAnswer;
import com.eldatro.riskconsult.ui.score.exam.entity.ScreentShoteBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.SearchMemberBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.SubmitAnswerResultBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.SurpassTrendBeen;
import com.eldatro.riskconsult.ui.score.exam.entity.SurpassTrendBeen2;
import com.eldatro.riskconsult.ui.ultrasoun.entity.AILoginBeen;
import com.eldatro.riskconsult.ui.ultrasoun.entity.SpecialExpertBeen;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 网络请求接口
 */
public interface Api {

    /**
     * 用户基本信息
     */
    @GET("user-basic")
    Observable<BaseEntity<UserBeen>> getUserInfo();

    /**
     * 用户基本信息
     */
    @GET("user-basic/v2")
    Observable<BaseEntity<UserBeen>> getUserInfoV2();

    /**
     * 获取人脸信息
     */
    @GET("user/face")
    Observable<BaseEntity<FaceBeen>> getFaceInfo();

    /**
     * 获取国内疫情数据
     */
    @GET("2019ncov/situation_info")
    Observable<BaseEntity<SituationBeen>> getEpidemicSituation();

    /**
     * 获取疫情资讯
     */
    @GET("2019ncov/resPage")
    Observable<BaseEntity<BaseListBeen<ESArcticleBeen>>>
    getEpidemicArticles(@Query("current") int current, @Query("resType") int type, @Query("size") int size);

    /**
     * 提交考试报告信息
     */
    @POST("exam/examination/report/exam-info")
    Observable<BaseEntity<Boolean>> submitExamReport(@Body ExamReportBeen examReportBeen);

    /**
     * 删除用户登录状态
     */
    @DELETE("user-state")
    Observable<BaseEntity<Object>> deleteUserState();

    /**
     * 获取登录验证码
     *
     * @param mobile 手机号
     */
    @GET("login/login-code/{phoneNumber}")
    Observable<BaseEntity<String>> getLoginCode(@Path("phoneNumber") String mobile);

    /**
     * 使用手机验证码登录
     *
     * @param body 参数
     */
    @POST("login/phone-code")
    Observable<BaseEntity<LonginBeen>> loginByPhoneCode(@Body RQCodeLoginBeen body);

    /**
     * 使用手机密码登录
     *
     * @param body 参数
     */
    @POST("login/pwd")
    Observable<BaseEntity<LonginBeen>> loginByPassword(@Body RQLoginBeen body);

    /**
     * 获取首页信息
     */
    @GET("res/index/home-page")
    Observable<BaseEntity<HomeDataBeen>> getHomePage(@Query("terminalType") int type);

    /**
     * 获取屏保图片
     */
    @GET("sys/uaed/screen/{terminalType}")
    Observable<BaseEntity<List<BannerBeen>>> getScreenBanners(@Path("terminalType") String type);

    /**
     * 获取首页广告图片
     */
    @GET("sys/uaed/home/{terminalType}")
    Observable<BaseEntity<List<BannerBeen>>> getHomeBanners(@Path("terminalType") int type);

    /**
     * 获取首页推送的专家发布内容
     */
    @GET("res/index/home/push-page")
    Observable<BaseEntity<BaseListBeen<ExpertReleaseBeen>>> getExpertReleasePage(@Query("userId") String userId,
                                                                                 @Query("current") int current,
                                                                                 @Query("size") int size);

    /**
     * 记录风险类型访问
     */
    @POST("sta/risk-type-log/risk/{id}")
    Observable<BaseEntity<Boolean>> logRiskView(@Path("id") String id);

    /**
     * 获取视频播放信息
     */
    @GET("exam/data/tv-record")
    Observable<BaseEntity<VideoPlayInfoBeen>> getTvRecord(@Query("examId") String examId,
                                                          @Query("indexId") String indexId);

    /**
     * 获取主页过期信息
     */
    @GET("homepage")
    Observable<BaseEntity<ExpiredBeen>> getExpiredHome();

    /**
     * 提交小测答案
     */
    @POST("exm/all-v2")
    Observable<BaseEntity<Boolean>> submitSmallTestAnswers(@Body RQSmallTestAnswerBeen smallTestAnswerBeen);

    /**
     * 获取小考试信息
     */
    @GET("exm/v2")
    Observable<BaseEntity<TopicBeen>> getExamTopic(@Query("examId") String examId);

    /**
     * 获取小考试分页
     */
    @GET("exm/page")
    Observable<BaseEntity<BaseListBeen<MultipleBeen>>> getExamPage(@Query("current") int current, @Query("size") int size);

    /**
     * 获取考试分页列表
     */
    @GET("exam/examination/cli-exam")
    Observable<BaseEntity<BaseListBeen<ExamPaperBeen>>> getClientExamPage(@Query("columnId") int columnId,
                                                                          @Query("current") int current,
                                                                          @Query("size") int size, @Query("appVersion") String version);

    /**
     * 获取我的积分
     */
    @GET("coin/info")
    Observable<BaseEntity<ScoreBeen>> getCoinInfo();

    /**
     * 邀请考试成员
     */
    @POST("exam/member/cli")
    Observable<BaseEntity<Boolean>> inviteExamMember(@Body RQInvitationMemberBeen novicePlzie);

    /**
     * 开始考试
     */
    @POST("exam/examination/exam-start")
    Observable<BaseEntity<ExamStartInfoBeen>> startExam(@Body RQExamStartBeen examStartBeen);

    /**
     * 获取考试题目
     */
    @GET("exam/examination/exam-qa/page-n")
    Observable<BaseEntity<BaseListBeen<ExamQuestionNetBeen>>>
    getExamQuestions(@Query("examId") String examId, @Query("groupCode") String code,
                     @Query("current") int current, @Query("size") int size);

    /**
     * 获取考试回顾
     */
    @GET("exam/examination/exam-review-n")
    Observable<BaseEntity<BaseListBeen<NetReviewBeen>>>
    getExamReviews(@Query("groupCode") String code, @Query("examId") String examId,
                   @Query("current") int current, @Query("size") int size);

    /**
     * 获取考试结束情况
     */
    @GET("exam/report/exam-info")
    Observable<BaseEntity<SubmitAnswerResultBeen>> getExamReportInfo(@Query("groupCode") String code,
                                                                     @Query("examId") String examId);

    /**
     * 获取问卷调查页面
     */
    @GET("qn/question/page")
    Observable<BaseEntity<BaseListBeen<QuestionnaireBeen>>>
    getQuestionnairePage(@Query("qnId") String id, @Query("current") int current, @Query("size") int size);

    /**
     * 暂存单题答案
     */
    @POST("exam/question/temp-ans")
    Observable<BaseEntity<Boolean>> saveTempAnswer(@Body RQSubmitSingleBeen submitSingleBeen);

    /**
     * 提交问卷调查结果
     */
    @POST("qn/questionnaire/submit")
    Observable<BaseEntity<Boolean>> submitQuestionnaire(@Body List<RQuestionnaireAnswer> answers);

    /**
     * 提交考试答案
     */
    @POST("exam/examination/exam-submit")
    Observable<BaseEntity<SubmitAnswerResultBeen>> submitExamAnswers(@Body RQSubmitAnswerBeen submitAnswersBeen);

    /**
     * 获取超越趋势
     */
    @GET("exam/report/sta/surpass-trend")
    Observable<BaseEntity<BaseListBeen<SurpassTrendBeen>>> getSurpassTrend(@Query("groupCode") String code,
                                                                           @Query("current") int current,
                                                                           @Query("size") int size);

    /**
     * 获取排名趋势
     */
    @GET("exam/report/sta/rank-trend")
    Observable<BaseEntity<BaseListBeen<SurpassTrendBeen2>>> getSurpassRankTrend(@Query("groupCode") String code,
                                                                                @Query("current") int current,
                                                                                @Query("size") int size);


    /**
     * 获取考试栏目
     */
    @GET("exam/examination/exam-column")
    Observable<BaseEntity<List<MyExamTitleBeen>>> getExamColumns();

    /**
     * 获取考试全部资料
     */
    @GET("exam/data/cli-data-all")
    Observable<BaseEntity<List<NetExamDataBeen>>> getAllExamData(@Query("examId") String examId);

    /**
     * 获取考试资料分页列表
     */
    @GET("exam/data/cli-data-page")
    Observable<BaseEntity<BaseListBeen<ExamDataBeen>>> getExamDataPage(@Query("examId") String examId,
                                                                       @Query("articleType") int articleType,
                                                                       @Query("current") int current,
                                                                       @Query("size") int size);


    /**
     * 人脸认证
     */
    @POST("user/face/check-face")
    Observable<BaseEntity<CheckFaceResultBeen>> checkFace(@Body RQSubmitFaceBeen body);

    /**
     * 获取人脸识别结果
     */
    @GET("user/face/result")
    Observable<BaseEntity<CheckFaceTaskBeen>> getFaceResult(@Query("taskId") String taskId,
                                                            @Query("taskType") int type);

    /**
     * 修改人脸信息
     */
    @PUT("user/face/mod-face")
    Observable<BaseEntity<CheckFaceResultBeen>> modifyFace(@Body RQModifyFaceBeen body);

    /**
     * 添加人脸
     */
    @POST("user/face/add-face")
    Observable<BaseEntity<CheckFaceResultBeen>> addFace(@Body RQSubmitFaceBeen body);

    /**
     * 获取创建报告的基本信息
     */
    @GET("exam/report/sta/base-info")
    Observable<BaseEntity<CreateReportInfoBeen>> getReportBaseInfo(@Query("groupCode") String code);

    /**
     * 用户注册
     */
    @POST("user/register/base/{register-code}")
    Observable<BaseEntity<Boolean>> registerBase(@Path("register-code") String code,
                                                 @Body RqRegister registerBeen);

    /**
     * 保存用户补充信息
     */
    @POST("user/extra")
    Observable<BaseEntity<Boolean>> saveUserExtra(@Body RqRegisterEx registerExBeen);

    /**
     * 获取用户补充信息
     */
    @GET("user/extra")
    Observable<BaseEntity<RqRegisterEx>> getUserExtra();

    /**
     * 获取默认头像
     */
    @GET("user/extra/default-header")
    Observable<BaseEntity<HeadBeen>> getDefaultHeader();

    /**
     * 获取国内省列表
     */
    @GET("exp/expert/province")
    Observable<BaseEntity<List<String>>> getExpertProvinces();

    /**
     * 获取国内城市列表
     *
     * @param province 省
     */
    @GET("exp/expert/city")
    Observable<BaseEntity<List<String>>> getExpertCities(@Query("province") String province,
                                                         @Query("current") int current,
                                                         @Query("size") int size);

    /*
    资源库
     */

    /**
     * 获取收藏的文章
     */
    @GET("res/collect/all-of-mine/res")
    Observable<BaseEntity<MyCollectArticleBeen>> getMyCollectedArticles(@Query("current") int current, @Query("size") int size);

    /**
     * 获取收藏的单条短视频
     */
    @GET("res/collect/all-of-mine/tv")
    Observable<BaseEntity<MyCollectTVBeen>> getMyCollectedTvs(@Query("current") int current, @Query("size") int size);

    /**
     * 获取收藏的直播
     */
    @GET("res/collect/all-of-mine/live")
    Observable<BaseEntity<BaseListBeen<OnlineLiveBeen>>> getMyCollectedLives(@Query("current") int current, @Query("size") int size);

    /**
     * 获取收藏的问答
     */
    @GET("res/collect/all-of-mine/qa")
    Observable<BaseEntity<MyCollectQABeen>> getMyCollectedQas(@Query("current") int current, @Query("size") int size);

    /**
     * 获取资源更新日志
     */
    @GET("sys/res-update-log/page")
    Observable<BaseEntity<BaseListBeen<DataUpdateBeen>>> getDataUpdateLogs(@Query("current") int current, @Query("size") int size);

    /**
     * 根据资源id获取评论正文
     */
    @GET("res/comment/page")
    Observable<BaseEntity<BaseListBeen<CommentBeen>>> getCommentPage(@Query("indexId") String indexId,
                                                                     @Query("current") int current,
                                                                     @Query("size") int size);

    /**
     * 获取评论的回复正文
     */
    @GET("res/comment/findReplay")
    Observable<BaseEntity<BaseListBeen<AnswerReplayBeen2>>> getCommentReplays(@Query("indexId") String indexId,
                                                                              @Query("answerId") String id,
                                                                              @Query("current") int current,
                                                                              @Query("size") int size);

    /**
     * 获取中心文章详情
     */
    @GET("res/center/{indexId}")
    Observable<BaseEntity<RichTextBeen>> getCenterDetail(@Path("indexId") String indexId);

    /**
     * 获取中心文章分页列表
     */
    @GET("res/center/page")
    Observable<BaseEntity<BaseListBeen<MultipleBeen>>> getCenterPage(@Query("centerType") String centerType,
                                                                     @Query("current") int current,
                                                                     @Query("size") int size);

    /**
     * 获取检验文章详情
     */
    @GET("res/test/{indexId}")
    Observable<BaseEntity<RichTextBeen>> getTestDetail(@Path("indexId") String indexId);

    /**
     * 获取防范知识
     */
    @GET("res/point/{indexId}")
    Observable<BaseEntity<RichTextBeen>> getPointDetail(@Path("indexId") String indexId);

    /**
     * 获取要点分页列表
     */
    @GET("res/point/page")
    Observable<BaseEntity<BaseListBeen<MultipleBeen>>> getPointPage(@Query("pointType") String pointType,
                                                                    @Query("current") int current,
                                                                    @Query("size") int size);

    /**
     * 获取问题列表（首页）
     */
    @GET("qa/question/home/qa")
    Observable<BaseEntity<BaseListBeen<ExpertQABeen>>>
    getHomeQuestions(@Query("userId") String userId,
                     @Query("current") int current,
                     @Query("size") int size);


    /**
     * 获取我回答的问题列表
     */
    @GET("qa/answer/answer-mine")
    Observable<BaseEntity<BaseListBeen<MyAnswerBeen>>> getMyAnswers(@Query("current") int current, @Query("size") int size);

    /**
     * 获取我提问的问题列表
     */
    @GET("qa/question/question-mine")
    Observable<BaseEntity<BaseListBeen<QAContentBeen>>> getMyQuestions(@Query("current") int current, @Query("size") int size);

    /**
     * 获取问题类型
     */
    @GET("qa/question-type")
    Observable<BaseEntity<List<MultipleTypeBeen>>> getQuestionTypes();

    /**
     * 发布问题
     */
    @POST("qa/question")
    Observable<BaseEntity<Object>> putQuestion(@Body RqPutQuestion putQuestion);

    /**
     * 获取首页滚动栏内容
     */
    @GET("res/hint/page")
    Observable<BaseEntity<BaseListBeen<MultipleBeen>>> getHintPage(@Query("hintType") String type,
                                                                   @Query("current") int current,
                                                                   @Query("size") int size);

    /**
     * 获取问题详情
     *
     * @param questionId 问题Id
     */
    @GET("qa/question/{id}")
    Observable<BaseEntity<QAContentBeen>> getQuestionDetail(@Path("id") String questionId);

    /**
     * 获取回答列表
     *
     * @param questionId 问题Id
     * @param current    当前页
     */
    @GET("qa/answer/page")
    Observable<BaseEntity<BaseListBeen<AnswerBeen>>> getAnswerPage(@Query("questionId") String questionId,
                                                                   @Query("current") int current,
                                                                   @Query("size") int size);

    /**
     * 获取回答列表,无答案id（全部回答）
     *
     * @param questionId 问题Id
     * @param current    当前页
     */
    @GET("qa/answer/page")
    Observable<BaseEntity<BaseListBeen<com.eldatro.riskconsult.entity.commont.AnswerBeen>>>
    getAnswerPageSimple(@Query("questionId") String questionId,
                        @Query("current") int current);

    /**
     * 收藏问答
     */
    @POST("res/collect/qa/{id}")
    Observable<BaseEntity<Boolean>> collectQa(@Path("id") String id);

    /**
     * 取消收藏问答
     */
    @DELETE("res/collect/qa/{id}")
    Observable<BaseEntity<Boolean>> uncollectQa(@Path("id") String id);

    /**
     * 收藏文章
     */
    @POST("res/collect/res/{indexId}")
    Observable<BaseEntity<Object>> collectArticle(@Path("indexId") String id);

    /**
     * 取消收藏文章
     */
    @DELETE("res/collect/res/{indexId}")
    Observable<BaseEntity<Object>> uncollectArticle(@Path("indexId") String id);

    /**
     * 获取文章详情
     *
     * @param indexId 文章标识
     */
    @GET("res/guide/{indexId}")
    Observable<BaseEntity<RichTextBeen>> getGuideDetail(@Path("indexId") String indexId);

    /**
     * 获取指南类型
     *
     * @param parentId 父类型id
     */
    @GET("res/guide-type/{parentId}")
    Observable<BaseEntity<List<MultipleTypeBeen>>> getGuideTypes(@Path("parentId") long parentId);

    /**
     * 获取指南列表
     *
     * @param type    指南类型id（可空）
     * @param current 当前页
     * @param size    每页限制
     */
    @GET("res/guide/page")
    Observable<BaseEntity<BaseListBeen<MultipleBeen>>>
    getGuidePage(@Query("guideType") String type,
                 @Query("current") int current,
                 @Query("size") int size);

    /**
     * 获取文章详情
     *
     * @param indexId 文章标识
     */
    @GET("res/risk/{indexId}")
    Observable<BaseEntity<RichTextBeen>> getRiskDetail(@Path("indexId") String indexId);

    /**
     * 获取风险类型
     *
     * @param parentId 父类型id
     */
    @GET("res/risk-type/{parentId}")
    Observable<BaseEntity<List<MultipleTypeBeen>>> getRiskTypes(@Path("parentId") String parentId);

    /**
     * 获取风险评估类型（2级）
     *
     * @param parentId 父类型id
     */
    @GET("res/risk-type/2/{parentId}")
    Observable<BaseEntity<List<RiskTwoTypeBeen>>> getRiskTwoTypes(@Path("parentId") long parentId);

    /**
     * 获取风险列表
     *
     * @param current 当前页
     * @param size    每页限制
     */
    @GET("res/risk/page")
    Observable<BaseEntity<BaseListBeen<RiskThreeTypeBeen>>>
    getRiskPage(@Query("riskType") String riskType,
                @Query("fdaClass") String fdaClass,
                @Query("fdaType") String fdaType,
                @Query("current") int current,
                @Query("size") int size);

    /**
     * 获取文章详情
     *
     * @param indexId 文章标识
     */
    @GET("res/normal/{indexId}")
    Observable<BaseEntity<RichTextBeen>> getNormalDetail(@Path("indexId") String indexId);

    /**
     * 获取常规类型
     *
     * @param parentId 父类型id
     */
    @GET("res/normal-type/{parentId}")
    Observable<BaseEntity<List<MultipleTypeBeen>>> getNormalTypes(@Path("parentId") String parentId);

    /**
     * 获取常规列表
     *
     * @param type    常规类型id（可空）
     * @param current 当前页
     * @param size    每页限制
     */
    @GET("res/normal/page")
    Observable<BaseEntity<BaseListBeen<RiskThreeTypeBeen>>>
    getNormalPage(@Query("normalType") String type,
                  @Query("current") int current,
                  @Query("size") int size);

    /**
     * 获取医例类型
     *
     * @param parentId 父类型id
     */
    @GET("res/medical-type/{parentId}")
    Observable<BaseEntity<List<MultipleTypeBeen>>> getMedicalTypes(@Path("parentId") long parentId);

    /**
     * 获取医例文章列表
     *
     * @param type    医例类型id（可空）
     * @param current 当前页
     * @param size    每页限制
     */
    @GET("res/medical/page")
    Observable<BaseEntity<BaseListBeen<MultipleBeen>>> getMedicalPage(@Query("medicalType") String type,
                                                                      @Query("current") int current,
                                                                      @Query("size") int size);

    /**
     * 获取医例详情
     *
     * @param indexId 文章标识
     */
    @GET("res/medical/{indexId}")
    Observable<BaseEntity<RichTextBeen>> getMedicalDetail(@Path("indexId") String indexId);

    /**
     * 获取进展类型
     */
    @GET("res/progress-type/{parentId}")
    Observable<BaseEntity<List<MultipleTypeBeen>>> getProgressTypes(@Path("parentId") long parentId);

    /**
     * 获取进展列表
     */
    @GET("res/progress/page")
    Observable<BaseEntity<BaseListBeen<MultipleBeen>>> getProgressPage(@Query("progressType") String type,
                                                                       @Query("current") int current,
                                                                       @Query("size") int size);

    /**
     * 获取文章详情
     *
     * @param indexId 文章标识
     */
    @GET("res/progress/{indexId}")
    Observable<BaseEntity<RichTextBeen>> getProgressDetail(@Path("indexId") String indexId);

    /**
     * 获取药物类型
     */
    @GET("res/drug-type/{parentId}")
    Observable<BaseEntity<List<MultipleTypeBeen>>> getDrugTypes(@Path("parentId") long parentId);

    /**
     * 获取药物文章列表
     *
     * @param type    药物类型id（可空）
     * @param current 当前页
     * @param size    每页限制
     */
    @GET("res/drug/page")
    Observable<BaseEntity<BaseListBeen<MultipleBeen>>> getDrugPage(@Query("drugType") String type,
                                                                   @Query("current") int current,
                                                                   @Query("size") int size);

    /**
     * 获取药物文章详情
     *
     * @param indexId 文章标识
     */
    @GET("res/drug/{indexId}")
    Observable<BaseEntity<RichTextBeen>> getDrugDetail(@Path("indexId") String indexId);

    /**
     * 获取孕检类型
     */
    @GET("res/pregnancy-type/{parentId}")
    Observable<BaseEntity<List<MultipleTypeBeen>>> getPregnancyTypes(@Path("parentId") long parentId);

    /**
     * 获取孕检地图分页列表
     */
    @GET("res/pregnancy/page")
    Observable<BaseEntity<BaseListBeen<MultipleBeen>>> getPregnancyPage(@Query("pregnancyType") String type,
                                                                        @Query("current") int current,
                                                                        @Query("size") int size);

    /**
     * 获取文章详情
     *
     * @param indexId 文章标识
     */
    @GET("res/pregnancy/{indexId}")
    Observable<BaseEntity<RichTextBeen>> getPregnancyDetail(@Path("indexId") String indexId);

    /**
     * 获取讲座类型
     */
    @GET("res/lecture-type/{parentId}")
    Observable<BaseEntity<List<MultipleTypeBeen>>> getLectureTypes(@Path("parentId") long parentId);

    /**
     * 获取问题分页列表
     */
    @GET("qa/question/client-page")
    Observable<BaseEntity<BaseListBeen<QAContentBeen>>>
    getClientQuestions(@Query("descCode") Integer descCode,
                       @Query("typeId") String typeId,
                       @Query("title") String title,
                       @Query("current") int current,
                       @Query("size") int size);

    /**
     * 获取我的提交记录
     */
    @GET("sys/submit/page-of-mine")
    Observable<BaseEntity<BaseListBeen<RecordBeen>>> getMySubmittedRecords(@Query("current") int current,
                                                                           @Query("size") int size);

    /**
     * 获取文章详情
     */
    @GET("res/hint/{indexId}")
    Observable<BaseEntity<RichTextBeen>> getHintDetail(@Path("indexId") String id);

    /**
     * 获取孕期提示
     */
    @GET("res/hint/pregnancy-hint")
    Observable<BaseEntity<PregnancyHintBeen>> getPregnancyHint();

    /**
     * 获取健康类型
     */
    @GET("res/health-type/{parentId}")
    Observable<BaseEntity<List<MultipleTypeBeen>>> getHealthTypes(@Path("parentId") String parentId);

    /**
     * 获取健康分页列表
     */
    @GET("res/health/page")
    Observable<BaseEntity<BaseListBeen<RiskThreeTypeBeen>>>
    getHealthPage(@Query("healthType") String type,
                  @Query("current") int current,
                  @Query("size") int size);

    /**
     * 获取健康文章详情
     */
    @GET("res/health/{indexId}")
    Observable<BaseEntity<RichTextBeen>> getHealthDetail(@Path("indexId") String indexId);

    /**
     * 获取FDA类型
     *
     * @param parentId 父类型id
     */
    @GET("res/fda/{parentId}")
    Observable<BaseEntity<List<MultipleTypeBeen>>> getFdaTypes(@Path("parentId") String parentId);

    /**
     * 获取视频类型
     */
    @GET("res/tv-type/{parentId}")
    Observable<BaseEntity<List<MultipleTypeBeen>>> getTvTypes(@Path("parentId") String id);

    /**
     * 获取视频分页列表
     */
    @GET("res/tv/client-page")
    Observable<BaseEntity<BaseListBeen<TVContentBeen>>>
    getTvClientPage(@Query("tvType") String type,
                    @Query("descCode") Integer decsCode,
                    @Query("title") String title,
                    @Query("current") int current,
                    @Query("size") int size);

    /**
     * 获取视频详情
     *
     * @param indexId 视频标识
     */
    @GET("res/tv/{indexId}")
    Observable<BaseEntity<TVDetailsBeen>> getTvDetails(@Path("indexId") String indexId);

    /**
     * 获取讲座详情
     *
     * @param indexId 文章标识
     */
    @GET("res/lecture/{indexId}")
    Observable<BaseEntity<RichTextBeen>> getLectureDetail(@Path("indexId") String indexId);

    /**
     * 获取讲座分页列表
     */
    @GET("res/lecture/page")
    Observable<BaseEntity<BaseListBeen<MultipleBeen>>>
    getLecturePage(@Query("typeId") String type, @Query("current") int current,
                   @Query("size") int size);

    /**
     * 获取要点类型
     */
    @GET("res/point-type/{parentId}")
    Observable<BaseEntity<List<MultipleTypeBeen>>> getPointTypes(@Path("parentId") long parentId);


    /**
     * 获取专家详情页
     */
    @GET("exp/expert/detail/")
    Observable<BaseEntity<EexpertInfoBeen>> getExpertDetail(@Query("userId") String expertId);

    /**
     * 提交意见反馈
     */
    @POST("user-feedback")
    Observable<BaseEntity<Object>> submitFeedback(@Body RQFeedBackBeen body);

    /**
     * 获取反馈分页列表
     */
    @GET("user-feedback/cli-page")
    Observable<BaseEntity<BaseListBeen<UserMsgBeen>>> getUserFeedbackPage(@Query("current") int current,
                                                                          @Query("size") int size);

    /**
     * 获取反馈详情
     */
    @GET("user-feedback/info/{id}")
    Observable<BaseEntity<MsgDetailsBeen>> getFeedbackDetail(@Path("id") String id);

    /**
     * 获取是否有新的用户反馈
     */
    @GET("user-feedback/as-new")
    Observable<BaseEntity<Boolean>> checkNewFeedback(@Query("toDateTime") String time);

    /**
     * 获取系统消息分页列表
     */
    @GET("sys/push/page")
    Observable<BaseEntity<BaseListBeen<SystemMsgBeen>>> getSystemMsgPage(@Query("current") int current,
                                                                         @Query("size") int size);

    /**
     * 获取全局推荐分页列表
     */
    @GET("sys/global-recommend/page")
    Observable<BaseEntity<BaseListBeen<RecommendBeen>>> getRecommendPage(@Query("current") int current,
                                                                         @Query("size") int size);

    /**
     * 修改密码
     */
    @PUT("login/pwd-code")
    Observable<BaseEntity<Object>> modifyPassword(@Body RqModifyPwsd body);

    /**
     * 获取重置密码验证码
     *
     * @param mobile 手机号
     */
    @GET("login/reset-code/{phoneNumber}")
    Observable<BaseEntity<String>> getResetCode(@Path("phoneNumber") String mobile);

    /**
     * 获取注册验证码
     *
     * @param mobile 手机号
     */
    @GET("user/register/register-code/{phoneNumber}")
    Observable<BaseEntity<String>> getRegisterCode(@Path("phoneNumber") String mobile);

    /**
     * 评论文章
     */
    @POST("res/comment/comment")
    Observable<BaseEntity<Object>> commentResComment(@Body RqComment rqComment);

    /**
     * 回复评论
     */
    @POST("res/comment/replay")
    Observable<BaseEntity<Object>> replyComment(@Body RqComment rqComment);

    /**
     * 删除评论
     */
    @DELETE("res/comment/{commentId}")
    Observable<BaseEntity<Boolean>> deleteComment(@Path("commentId") String commentId);

    /**
     * 收藏内容点赞
     */
    @POST("res/thumb")
    Observable<BaseEntity<Object>> addResThumb(@Body RqThumb rqThumb);

    /**
     * 取消收藏内容点赞
     */
    @HTTP(method = "DELETE", path = "res/thumb", hasBody = true)
    Observable<BaseEntity<Object>> removeResThumb(@Body RqThumb rqThumb);

    /**
     * 上传语音播放时间
     */
    @POST("sta/listen/add")
    Observable<BaseEntity<Boolean>> addListenTimes(@Body VoiceTimesBeen voiceTimesEn);

    /*
     * 动态系列接口
     */

    /**
     * 获取动态分页数据
     */
    @GET("soc/talk-content/page")
    Observable<BaseEntity<BaseListBeen<DynamicBeen>>> getDynamicPage(@Query("targetUserId") String userId,
                                                                     @Query("current") int current,
                                                                     @Query("size") int size);

    /**
     * 发表动态
     */
    @POST("soc/talk-content")
    Observable<BaseEntity<Object>> publishDynamic(@Body RqDynamicBeen dynamicEx);

    /**
     * 动态点赞
     */
    @POST("soc/talk-thumb/thumb/{talkId}")
    Observable<BaseEntity<Object>> addTalkThumb(@Path("talkId") String talkId);

    /**
     * 取消动态点赞
     */
    @DELETE("soc/talk-thumb/thumb/{talkId}")
    Observable<BaseEntity<Object>> removeTalkThumb(@Path("talkId") String talkId);

    /**
     * 获取动态个数
     */
    @GET("soc/talk-content/counts")
    Observable<BaseEntity<String>> getDynamicCounts(@Query("userId") String userId);

    /**
     * 给动态评论
     */
    @POST("soc/talk/comment")
    Observable<BaseEntity<Object>> commentDynamic(@Body RqDynamicBody dynamicEx);

    /**
     * 回复动态评论
     */
    @POST("soc/talk/replay")
    Observable<BaseEntity<Object>> replyDynamic(@Body RqDynamicBody dynamicEx);

    /**
     * 获取用户动态获赞数
     */
    @GET("soc/talk-thumb/thumb-count")
    Observable<BaseEntity<Integer>> getTalkThumbCount(@Query("userId") String userId);

    /**
     * 获取动态回复
     */
    @GET("soc/talk/comment/page")
    Observable<BaseEntity<BaseListBeen<com.eldatro.riskconsult.entity.commont.AnswerBeen>>>
    getTalkCommentPage(@Query("talkId") String talkId,
                       @Query("current") int current,
                       @Query("size") int size);

    /**
     * 获取动态详情页
     */
    @GET("soc/talk-content/info/{talkId}")
    Observable<BaseEntity<DynamicBeen>> getDynamicDetail(@Path("talkId") String talkId);

    /**
     * 获取关注分页页面
     */
    @GET("soc/user-focus/target-page")
    Observable<BaseEntity<BaseListBeen<FollowBeen>>> getFollowTargetPage(@Query("current") int current,
                                                                         @Query("size") int size);

    /**
     * 获取粉丝分页页面
     */
    @GET("soc/user-focus/fans-page")
    Observable<BaseEntity<BaseListBeen<FollowBeen>>> getFansPage(@Query("current") int current,
                                                                 @Query("size") int size);

    /**
     * 获取关注总数
     */
    @GET("soc/user-focus/focus-count")
    Observable<BaseEntity<String>> getFocusCount(@Query("userId") String userId);

    /**
     * 获取粉丝总数
     */
    @GET("soc/user-focus/fans-count")
    Observable<BaseEntity<Integer>> getFansCount(@Query("userId") String userId);

    /**
     * 取关用户
     */
    @DELETE("soc/user-focus/{userId}")
    Observable<BaseEntity<Object>> unfollowUser(@Path("userId") String userId);

    /**
     * 关注用户
     */
    @POST("soc/user-focus/{userId}")
    Observable<BaseEntity<Object>> followUser(@Path("userId") String userId);

    /**
     * 删除动态
     */
    @DELETE("soc/talk/{id}")
    Observable<BaseEntity<Boolean>> deleteTalk(@Path("id") String id);

    /**
     * 获取专家推荐
     */
    @GET("exp/rec/page")
    Observable<BaseEntity<List<SpecialExpertBeen>>> getRecommendedExperts();

    /**
     * 删除回答
     */
    @DELETE("qa/answer/{id}")
    Observable<BaseEntity<Boolean>> deleteAnswer(@Path("id") String id);

    /**
     * 结束诊断
     */
    @PUT("diagnose/apply/exp/diag-end")
    @FormUrlEncoded
    Observable<BaseEntity<Boolean>> endDiagnosis(@Field("diagId") String diagId);

    /**
     * 获取未结束的会诊
     */
    @GET("diagnose/apply/as-diaging")
    Observable<BaseEntity<List<NotOverConsultation>>> getNotOverConsultations();

    /**
     * 上传考试截屏信息
     */
    @POST("exam/screen")
    Observable<BaseEntity<Boolean>>
    uploadScreenshot(@Body ScreentShoteBeen body);

    /**
     * 得到不回复列表
     *
     * @return 不回复列表
     */
    @GET("qa/question/home/exp-page")
    Observable<BaseEntity<BaseListBeen<RespondBeen>>>
    getExpertRespondPage(@Query("expertId") String expertId,
                         @Query("typeCode") int type,
                         @Query("current") int current,
                         @Query("size") int size);

    /**
     * 得到不回复列表
     *
     * @return 不回复列表
     */
    @GET("qa/question/home/exp-own-page")
    Observable<BaseEntity<BaseListBeen<RespondBeen>>>
    getOwnExpertRespondPage(@Query("typeCode") int type,
                            @Query("current") int current,
                            @Query("size") int size);

    /**
     * 获取本月出诊时间
     */
    @GET("exp/workday/month")
    Observable<BaseEntity<List<NetVisitTimeBeen>>> getMonthVisitTimes(@Query("userId") String userId);

    /**
     * 获取本周出诊时间
     */
    @GET("exp/workday/cur-week")
    Observable<BaseEntity<List<NetVisitTimeBeen>>> getCurrentWeekVisitTimes(@Query("userId") String userId);

    /**
     * 获取节日信息
     */
    @POST("fest/common")
    @FormUrlEncoded
    Observable<BaseEntity<String>> getFestCommon(@Field("appVersion") String version);

    /**
     * 获取老的验证码
     */
    @GET("code/old/prx")
    Observable<BaseEntity<String>> getOldCode(@Query("goodId") String goodId);

    /**
     * 获取当前是否有研讨会
     */
    @GET("exp/expert/cur-symposia")
    Observable<BaseEntity<Boolean>> checkCurrentSymposia();

    /**
     * 获取专家主页问题列表
     */
    @GET("qa/question/home/exp-page")
    Observable<BaseEntity<BaseListBeen<MeetProfessorHomeHeadPageBeen>>>
    getProfessorHomePage(@Query("expertId") String expertId,
                         @Query("typeCode") int type,
                         @Query("current") int current,
                         @Query("size") int size);

    /**
     * 获取自己的主页问题列表
     */
    @GET("qa/question/home/exp-own-page")
    Observable<BaseEntity<BaseListBeen<MeetProfessorHomeHeadPageBeen>>>
    getOwnProfessorHomePage(@Query("typeCode") int type,
                            @Query("current") int current,
                            @Query("size") int size);

    /**
     * 判断用户是否为专家
     */
    @GET("exp/expert/expert")
    Observable<BaseEntity<Boolean>> checkIsExpert(@Query("userId") String userId);

    /**
     * NT 计算工具
     */
    @GET("tools/nt/{crl}/{nt}")
    Observable<BaseEntity<String>> getNtValue(@Path("crl") String crl,
                                              @Path("nt") String nt);

    /**
     * 上传学习资料记录
     */
    @POST("exam/data/study")
    Observable<BaseEntity<Boolean>> uploadStudyData(@Body LearDataBeen body);

    /**
     * 获取回答的回复分页列表
     */
    @GET("qa/answer/replay/page")
    Observable<BaseEntity<BaseListBeen<AnswerReplayBeen2>>> getAnswerReplays(@Query("questionId") String questionId,
                                                                             @Query("answerId") String answerId,
                                                                             @Query("current") int current,
                                                                             @Query("size") int size);

    /**
     * 获取回答的回复分页列表
     */
    @GET("qa/answer/replay/page")
    Observable<BaseEntity<BaseListBeen<ReplayBeen>>> getReplayPage(@Query("questionId") String questionId,
                                                                   @Query("answerId") String answerId,
                                                                   @Query("current") int current,
                                                                   @Query("size") int size);

    /**
     * 给问题提交回复
     */
    @POST("qa/answer/replay")
    Observable<BaseEntity<Boolean>> postAnswerReply(@Body RqAnswerBeen rqAnswerBeen);

    /**
     * 回复回答
     */
    @POST("qa/answer/replay")
    Observable<BaseEntity<Object>> replyAnswer(@Body RqAnswerBeen rqAnswerBeen);

    /**
     * 评论回答
     */
    @POST("qa/answer/comment")
    Observable<BaseEntity<Boolean>> commentAnswer(@Body RqAnswerBeen rqAnswerBeen);

    /**
     * 答案点赞
     */
    @POST("qa/answer/thumb/{id}")
    Observable<BaseEntity<Object>> addAnswerThumb(@Path("id") String id);

    /**
     * 取消答案点赞
     */
    @DELETE("qa/answer/thumb/{id}")
    Observable<BaseEntity<Object>> deleteAnswerThumb(@Path("id") String id);

    /**
     * 记录风险类型访问
     */
    @POST("sta/risk-type-log/{id}")
    Observable<BaseEntity<Boolean>> addRiskTypeLog(@Path("id") String id);

    /**
     * 获取介绍页面
     */
    @GET("sys/base-config/introduce")
    Observable<BaseEntity<WebBeen>> getIntroduceWeb();

    /**
     * 获取协议页面
     */
    @GET("sys/base-config/contract")
    Observable<BaseEntity<WebBeen>> getContractWeb();

    /**
     * 获取考试报告
     */
    @GET("exam/report")
    Observable<BaseEntity<ExamReportDetailsBeen>> getExamReport(@Query("examId") String examId,
                                                                @Query("groupCode") String code);

    /**
     * 检查考试是否允许
     */
    @GET("exam/examination/exam-judge")
    Observable<BaseEntity<AllowExamBeen>> judgeExamAllowed(@Query("examId") String examId, @Query("groupCode") String code);

    /**
     * 检查是否正在考试
     */
    @GET("exam/examination/as-examing")
    Observable<BaseEntity<Boolean>> checkExamInProgress(@Query("examId") String examId, @Query("groupCode") String code);

    /**
     * 检查是否已录入基础人脸
     */
    @GET("exam/examination/check-base-face")
    Observable<BaseEntity<Boolean>> checkBaseFace();

    /**
     * 检查正在进行的小组考试
     */
    @GET("exam/examination/check-examing")
    Observable<BaseEntity<ExamPaperBeen>> getExamingPaper();

    /**
     * 获取考试笔记
     */
    @GET("exam/examination/notes/{examId}/{groupCode}")
    Observable<BaseEntity<NoteInfoBeen>> getExamNotes(@Path("examId") String examId, @Path("groupCode") String code);

    /**
     * 检查风险模块权限
     */
    @GET("res/risk-type/check-power")
    Observable<BaseEntity<Boolean>> checkRiskPower();

    /**
     * 修改用户信息
     */
    @PUT("user-basic/info")
    Observable<BaseEntity<Boolean>> updateUserInfo(@Body UserBeen userBeen);

    /**
     * 获取使用激活码的用户
     */
    @GET("user-basic/active-code-use-user")
    Observable<BaseEntity<BaseListBeen<FollowBeen>>> getActiveCodeUsers(@Query("current") int current,
                                                                         @Query("size") int size);

    /**
     * 获取今日积分
     */
    @GET("coin/today")
    Observable<BaseEntity<String>> getTodayCoin();

    /**
     * 今日总任务
     */
    @GET("task/user-coin-record/today")
    Observable<BaseEntity<TaskAllBeen>> getTodayTaskCoins();

    /**
     * 获取下载信息
     */
    @GET("task/cost-coin/judge-down/{indexId}")
    Observable<BaseEntity<DownloadInfoBeen>> getDownloadInfo(@Path("indexId") String indexId);

    /**
     * 获取月份金币历史记录
     */
    @GET("task/user-coin-record/history/{year}/{month}")
    Observable<BaseEntity<LinkedHashMap<String, NetScoreBeen>>>
    getMonthlyCoinHistory(@Path("year") int year, @Path("month") int month);

    /**
     * 搜索任务
     */
    @POST("task/1911/search")
    Observable<BaseEntity<Boolean>> searchTask(@Body RQSearchTaskBeen searchTaskBeen);

    /**
     * 阅读任务
     */
    @POST("task/1911/read")
    Observable<BaseEntity<Boolean>> readTask(@Body RQReadTaskBeen searchTaskBeen);

    /**
     * 工具任务
     */
    @POST("task/1911/tool")
    Observable<BaseEntity<Boolean>> submitCalculatorTask(@Body RQCalculatorTaskBeen searchTaskBeen);

    /**
     * 下载资料
     */
    @GET("task/cost-coin/down")
    Observable<BaseEntity<Boolean>> checkDownloadCost(@Query("indexId") String indexId,
                                                      @Query("userEmail") String userEmail);

    /**
     * 发送证书
     */
    @POST("exam/certificate/send")
    Observable<BaseEntity<Boolean>> sendCertificate(@Body RQCertificateBeen bean);

    /**
     * 检查是否已有证书
     */
    @GET("exam/certificate/check")
    Observable<BaseEntity<CertificateHaveBeen>> checkCertificateHave(@Query("examId") String examId,
                                                                     @Query("groupCode") String groupCode);

    /**
     * 生成证书
     */
    @POST("exam/certificate/build-cert")
    Observable<BaseEntity<CertificateBuildBeen>> buildCertificate(@Body RQBuildCertificateBeen bean);

    /**
     * 获取证书
     */
    @GET("exam/certificate/info")
    Observable<BaseEntity<CertificateInfoBeen>> getCertificateInfo(@Query("examId") String examId,
                                                                   @Query("groupCode") String code);

    /**
     * 获取确认信息
     */
    @GET("exam/certificate/confirm-info")
    Observable<BaseEntity<ProveInfoBeen>> getCertificateConfirmInfo(@Query("examId") String examId,
                                                                    @Query("groupCode") String code);

    /**
     * 获取用户个人主页
     */
    @GET("user-basic/homepage")
    Observable<BaseEntity<UserHomePageBeen>> getUserHomePage(@Query("targetUserId") String userId);


    /**
     * 获取订单收货地址
     */
    @GET("exg/express/{oId}")
    Observable<BaseEntity<ShopAddressInfoBeen>> getExpressAddress(@Path("oId") String oId);

    /**
     * 修改收货地址
     */
    @PUT("exg/express")
    Observable<BaseEntity<Boolean>> updateExpressAddress(@Body ShopAddressInfoBeen addressInfoBeen);

    /**
     * 创建兑换订单
     */
    @POST("exg/order")
    Observable<BaseEntity<String>> createCovertOrder(@Body RQCovertGoodsBeen covertGoodsBeen);

    /**
     * 获取商城商品
     */
    @GET("exg/product")
    Observable<BaseEntity<ShopMallBeen>> getShopMall(@Query("vcd") String vcd);

    /**
     * 获取商品详情
     */
    @GET("exg/product/detail/{pId}")
    Observable<BaseEntity<GoodsDetailsBeen>> getGoodsDetail(@Path("pId") String id);

    /**
     * 检查地址类型
     */
    @GET("exg/order/address-type")
    Observable<BaseEntity<Boolean>> checkAddressType();

    /**
     * 获取兑换记录
     */
    @GET("exg/order/page")
    Observable<BaseEntity<BaseListBeen<CovertRecordBeen>>> getCovertRecords(@Query("current") int current,
                                                                            @Query("size") int size);

    /**
     * 获取物流信息
     */
    @GET("exg/express/express-info")
    Observable<BaseEntity<LogisticsInfoBeen>> getLogisticsInfo(@Query("eId") String eId,
                                                               @Query("telNo") String telNo);

    /**
     * 获取当前兑换结果
     */
    @GET("exg/order/result/{oId}")
    Observable<BaseEntity<OrderStatusBeen>> getOrderStatus(@Path("oId") String oId);

    /**
     * 添加小组公告
     */
    @POST("task/group/add-notice")
    Observable<BaseEntity<Boolean>> addGroupNotice(@Body AddNoticeBeen noticeBeen);

    /**
     * 修改小组消息状态
     */
    @PUT("task/group/modify-notice")
    Observable<BaseEntity<Boolean>> modifyNoticeTop(@Body RQNoticeTop rqNoticeTop);

    /**
     * 删除小组公告
     */
    @DELETE("task/group/del-notice/{id}")
    Observable<BaseEntity<Boolean>> deleteNotice(@Path("id") String id);

    /**
     * 搜索小组
     */
    @GET("task/group/search-group")
    Observable<BaseEntity<BaseListBeen<GroupBeen>>> searchGroups(@Query("word") String name,
                                                                 @Query("current") int current,
                                                                 @Query("size") int size);

    /**
     * 获取我的小组
     */
    @GET("task/group/group-mine")
    Observable<BaseEntity<BaseListBeen<GroupBeen>>> getMyGroups(@Query("current") int current,
                                                                @Query("size") int size,
                                                                @Query("word") String name);

    /**
     * 获取历史公告
     */
    @GET("task/group/history-notice")
    Observable<BaseEntity<BaseListBeen<HistoryNotifyBeen>>> getHistoryNotices(@Query("groupCode") String code,
                                                                              @Query("current") int current,
                                                                              @Query("size") int size);

    /**
     * 获取小组详情
     */
    @GET("task/group/info-group/{groupCode}")
    Observable<BaseEntity<GroupDetailsBeen>> getGroupDetails(@Path("groupCode") String code);

    /**
     * 搜索小组成员
     */
    @GET("task/group-member/search-member")
    Observable<BaseEntity<BaseListBeen<MemberBeen>>> searchGroupMembers(@Query("groupCode") String groupCode,
                                                                        @Query("current") int current,
                                                                        @Query("size") int size,
                                                                        @Query("name") String name);

    /**
     * 搜索用户
     */
    @GET("task/group-member/search-user")
    Observable<BaseEntity<BaseListBeen<GroupSearchMemberBeen>>> searchGroupUsers(@Query("groupCode") String groupCode,
                                                                                 @Query("name") String name,
                                                                                 @Query("current") int current,
                                                                                 @Query("size") int size);

    /**
     * 获取小组成员排名
     */
    @GET("task/group-member/info-member")
    Observable<BaseEntity<BaseListBeen<GroupMemberRankBeen>>> getGroupMemberRank(@Query("groupCode") String groupCode,
                                                                                 @Query("current") int current,
                                                                                 @Query("size") int size);

    /**
     * 修改小组成员
     */
    @PUT("task/group-member/modify-member")
    Observable<BaseEntity<Boolean>> modifyGroupMember(@Body RQModifyMemeberBeen body);

    /**
     * 移除小组成员
     */
    @HTTP(method = "DELETE", path = "task/group-member/remove-member", hasBody = true)
    Observable<BaseEntity<Boolean>> removeGroupMember(@Body RQModifyMemeberBeen body);

    /**
     * 修改小组
     */
    @PUT("task/group/modify-group")
    Observable<BaseEntity<Boolean>> modifyGroup(@Body RQGroupNoticeBeen body);

    /**
     * 添加小组成员
     */
    @POST("task/group-member/add-member")
    Observable<BaseEntity<Boolean>> addGroupMember(@Body RQInvitationMemeberBeen groupBeen);

    /**
     * 获取小组申请信息
     */
    @GET("task/group-member/apply-page")
    Observable<BaseEntity<BaseListBeen<MemberBeen>>> getGroupApplyPage(@Query("groupCode") String code,
                                                                       @Query("current") int current,
                                                                       @Query("size") int size);

    /**
     * 获取我的小组信息
     */
    @GET("task/group-member/search-user/{groupCode}")
    Observable<BaseEntity<GroupMyInfoBeen>> getGroupMyInfo(@Path("groupCode") String code);

    /**
     * 加入当前小组
     */
    @POST("task/group-member/apply-group/{groupCode}")
    Observable<BaseEntity<Boolean>> applyToGroup(@Path("groupCode") String code);

    /**
     * 为自己的小组加分
     */
    @PUT("task/group-member/add-active-score/{groupCode}")
    Observable<BaseEntity<Boolean>> addActiveScore(@Path("groupCode") String code);

    /**
     * 退出小组
     */
    @DELETE("task/group-member/sign-out/{groupCode}")
    Observable<BaseEntity<Boolean>> signOutGroup(@Path("groupCode") String code);

    /**
     * 同意加入小组
     */
    @PUT("task/group-member/agree-apply")
    Observable<BaseEntity<Boolean>> agreeGroupApply(@Body List<String> userIds);

    /**
     * 拒绝加入小组
     */
    @PUT("task/group-member/refuse-apply")
    Observable<BaseEntity<Boolean>> refuseGroupApply(@Body List<String> userIds);

    /**
     * 移除考试成员
     */
    @HTTP(method = "DELETE", path = "exam/member", hasBody = true)
    @Headers("Content-Type:application/json; charset=utf-8")
    Observable<BaseEntity<Boolean>> removeExamMembers(@Body List<String> userIds);

    /**
     * 获取考试成员分页列表
     */
    @GET("exam/member/cli-page")
    Observable<BaseEntity<BaseListBeen<ExamMemberBeen>>> getExamMemberPage(@Query("examId") String examId,
                                                                           @Query("groupCode") String code,
                                                                           @Query("current") int current,
                                                                           @Query("name") String name,
                                                                           @Query("size") int size);

    /**
     * 搜索考试人员
     */
    @GET("exam/member/cli-search-page")
    Observable<BaseEntity<BaseListBeen<SearchMemberBeen>>> searchExamMembers(@Query("groupCode") String groupCode,
                                                                             @Query("examId") String examId,
                                                                             @Query("current") int current,
                                                                             @Query("name") String name,
                                                                             @Query("size") int size);

    /**
     * 检查是否有数据可分析
     */
    @GET("exam/report/group/judge")
    Observable<BaseEntity<Boolean>> checkGroupReportAvailable();

    /**
     * 获取小组考试分页列表
     */
    @GET("exam/report/group/exam/page")
    Observable<BaseEntity<BaseListBeen<ExamGroupPaperBeen>>> getGroupExamPage(@Query("current") int current,
                                                                              @Query("size") int size);

    /**
     * 获取小组报告分页列表
     */
    @GET("exam/report/group/page")
    Observable<BaseEntity<BaseListBeen<ExamGroupBeen>>> getGroupReportPage(@Query("current") int current,
                                                                           @Query("size") int size);

    /**
     * 获取省份列表
     */
    @GET("hos/spe-hos/provinces")
    Observable<BaseEntity<List<String>>> getHospitalProvinces();

    /**
     * 获取城市列表
     */
    @GET("hos/spe-hos/city")
    Observable<BaseEntity<BaseListBeen<String>>> getHospitalCities(@Query("province") String province,
                                                                   @Query("current") int current,
                                                                   @Query("size") int size);

    /**
     * 搜索城市的医院
     */
    @GET("exp/expert/hospital")
    Observable<BaseEntity<List<ExperHospitalBeen>>> getExpertHospitals(@Query("city") String city,
                                                                       @Query("province") String province);

    /**
     * 获取医院地理位置信息
     */
    @GET("hos/spe-hos/location")
    Observable<BaseEntity<Map<String, List<String>>>> getHospitalLocations();

    /**
     * 获取专科医院分页列表
     */
    @GET("hos/spe-hos/page")
    Observable<BaseEntity<BaseListBeen<MechanismBeen>>> getHospitalPage(@QueryMap Map<String, Object> params);

    /**
     * 获取科室分页列表
     */
    @GET("hos/department/page")
    Observable<BaseEntity<BaseListBeen<DeparmentBeen>>> getDepartmentPage(@Query("current") int current,
                                                                          @Query("size") int size);

    /**
     * 获取职称列表
     */
    @GET("hos/doctor-title/v2")
    Observable<BaseEntity<List<DoctorTitleBeen>>> getDoctorTitles();

    /**
     * 获取专业分页列表
     */
    @GET("hos/adept/page")
    Observable<BaseEntity<BaseListBeen<MajorBeen>>> getMajorPage(@Query("current") int current,
                                                                 @Query("size") int size);

    /**
     * 搜索医院
     */
    @GET("hos/hospital/page")
    Observable<BaseEntity<BaseListBeen<HospitalBeen>>> getHospitalList(@Query("name") String name,
                                                                       @Query("current") int current,
                                                                       @Query("size") int size);

    /**
     * 获取专家分页列表
     *
     * @return 专家列表
     */
    @GET("exp/expert/page")
    Observable<BaseEntity<BaseListBeen<ExpertFounBeen>>>
    getExpertPage(@QueryMap Map<String, Object> object);

    /**
     * 获取一级专业列表
     *
     * @return 专业列表
     */
    @GET("exp/adept/1")
    Observable<BaseEntity<List<MajorBeen>>> getMajorsLevel1();

    /**
     * 获取二级专业列表
     *
     * @return 专业列表
     */
    @GET("exp/adept/2")
    Observable<BaseEntity<List<MajorBeen>>> getMajorsLevel2(@Query("nodeName") String nodeName);

    /**
     * 上传视频播放记录
     */
    @POST("exam/data/tv-record")
    Observable<BaseEntity<Boolean>>
    uploadTvRecord(@Body VideoPlayInfoBeen body);

    /**
     * 获取提示类型
     *
     * @return 列表
     */
    @GET("res/hint-type/{parentId}")
    Observable<BaseEntity<List<MultipleTypeBeen>>> getHintTypes(@Path("parentId") long parentId);

    /**
     * 我的下载列表
     */
    @GET("exg/article/down-record/page")
    Observable<BaseEntity<BaseListBeen<DownloadRecordBeen>>> getDownloadRecords(@Query("current") int current,
                                                                                @Query("size") int size);

    /**
     * 分段下载文件
     *
     * @param range 请求头 Range 的值
     * @param url   文件地址
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Header("Range") String range, @Url String url);

    /**
     * 获取直播展厅
     */
    @GET("live/exhibition")
    Observable<BaseEntity<ShowroomBeen>> getLiveExhibition(@Query("liveId") String id);

    /**
     * 获取 AI 登录用户
     */
    @GET("qc/user")
    Observable<BaseEntity<List<AILoginBeen>>> loginPotential();

    /**
     * 跳过问题
     */
    @PUT("qa/question/home/skip/{id}")
    Observable<BaseEntity<Object>> skip(@Path("id") String id);

    /**
     * 跳过问题
     */
    @PUT("qa/question/home/skip/{id}")
    Observable<BaseEntity<Boolean>> removeOnlineDoubts(@Path("id") String id);

    /**
     * 解绑设备
     */
    @POST("bd/device-unbind")
    Observable<BaseEntity<UnityBeen>> unifyDeviceUnbind(@Body RQUnityBeen bean);

    /**
     * 心跳
     */
    @POST("app/heart/v410")
    Observable<BaseEntity<HeartBeen>> sendHeart(@Body RQHeartBeen bean);

    /**
     * 检测是否需要升级
     */
    @GET("sys/app-version/last/{deviceType}")
    Observable<BaseEntity<UpdateInfo>> getLastAppVersion(@Path("deviceType") int code);

    /*
     * 搜索
     */

    /**
     * 全局搜索
     */
    @GET("res/es/search/all")
    Observable<ResponseBody> searchAll(@Query("keyWord") String keyWord, @Query("version") int version);

    /**
     * 搜索文章
     */
    @GET("res/es/search/article/{keyword}")
    Observable<ResponseBody> searchArticle(@Path("keyword") String keyword);

    /**
     * 搜索可下载资料
     */
    @GET("res/es/search/down_all/{keyword}")
    Observable<BaseEntity<List<DownloadBeen>>> searchDownloads(@Path("keyword") String keyword);

    /**
     * 搜索学院
     */
    @GET("res/es/search/college")
    Observable<BaseEntity<BaseListBeen<CollegeSearchBeen>>> searchCollege(@Query("keyWords") String keyWords,
                                                                          @Query("current") int current,
                                                                          @Query("size") int size);

    /**
     * 搜索中心文章
     */
    @GET("res/es/search/center")
    Observable<BaseEntity<BaseListBeen<DataSearchBeen>>> searchCenter(@Query("keyWords") String keyWords,
                                                                      @Query("current") int current,
                                                                      @Query("size") int size,
                                                                      @Query("asDown") Integer asDown);

    /**
     * 搜索专家
     */
    @GET("res/es/search/expert")
    Observable<BaseEntity<BaseListBeen<ExpertSearchBeen>>> searchExperts(@Query("keyWords") String keyWords,
                                                                         @Query("current") int current,
                                                                         @Query("size") int size,
                                                                         @Query("asDown") Integer asDown);

    /**
     * 搜索视频
     */
    @GET("res/es/search/tv")
    Observable<BaseEntity<BaseListBeen<VideoSearchBeen>>> searchVideos(@Query("keyWords") String keyWords,
                                                                       @Query("current") int current,
                                                                       @Query("size") int size,
                                                                       @Query("asDown") Integer asDown);

    /**
     * 搜索医院
     */
    @GET("res/es/search/hospital")
    Observable<BaseEntity<BaseListBeen<MechanismSearchBeen>>> searchHospitals(@Query("keyWords") String keyWords,
                                                                              @Query("current") int current,
                                                                              @Query("size") int size,
                                                                              @Query("asDown") Integer asDown);

    /**
     * 搜索提示文章
     */
    @GET("res/es/search/hint")
    Observable<BaseEntity<BaseListBeen<DataSearchBeen>>> searchHints(@Query("keyWords") String keyWords,
                                                                     @Query("current") int current,
                                                                     @Query("size") int size,
                                                                     @Query("asDown") Integer asDown);

    /**
     * 搜索医例文章
     */
    @GET("res/es/search/medical")
    Observable<BaseEntity<BaseListBeen<DataSearchBeen>>> searchMedical(@Query("keyWords") String keyWords,
                                                                       @Query("current") int current,
                                                                       @Query("size") int size,
                                                                       @Query("asDown") Integer asDown);

    /**
     * 搜索要点文章
     */
    @GET("res/es/search/point")
    Observable<BaseEntity<BaseListBeen<DataSearchBeen>>> searchPoints(@Query("keyWords") String keyWords,
                                                                      @Query("current") int current,
                                                                      @Query("size") int size,
                                                                      @Query("asDown") Integer asDown);

    /**
     * 搜索健康文章
     */
    @GET("res/es/search/health")
    Observable<BaseEntity<BaseListBeen<DataSearchBeen>>> searchHealth(@Query("keyWords") String keyWords,
                                                                      @Query("current") int current,
                                                                      @Query("size") int size,
                                                                      @Query("asDown") Integer asDown);

    /**
     * 搜索直播
     */
    @GET("res/es/search/live")
    Observable<BaseEntity<BaseListBeen<LiveSearchBeen>>> searchLives(@Query("keyWords") String keyWords,
                                                                     @Query("current") int current,
                                                                     @Query("size") int size,
                                                                     @Query("asDown") Integer asDown);

    /**
     * 搜索检验文章
     */
    @GET("res/es/search/test")
    Observable<BaseEntity<BaseListBeen<DataSearchBeen>>> searchTests(@Query("keyWords") String keyWords,
                                                                     @Query("current") int current,
                                                                     @Query("size") int size,
                                                                     @Query("asDown") Integer asDown);

    /**
     * 搜索常规文章
     */
    @GET("res/es/search/normal")
    Observable<BaseEntity<BaseListBeen<DataSearchBeen>>> searchNormal(@Query("keyWords") String keyWords,
                                                                      @Query("current") int current,
                                                                      @Query("size") int size,
                                                                      @Query("asDown") Integer asDown);

    /**
     * 搜索指南文章
     */
    @GET("res/es/search/guide")
    Observable<BaseEntity<BaseListBeen<DataSearchBeen>>> searchGuides(@Query("keyWords") String keyWords,
                                                                      @Query("current") int current,
                                                                      @Query("size") int size,
                                                                      @Query("asDown") Integer asDown);

    /**
     * 搜索风险资讯
     */
    @GET("res/es/search/risk")
    Observable<BaseEntity<BaseListBeen<RiskInformationSearchBeen>>> searchRisks(@Query("keyWords") String keyWords,
                                                                                @Query("current") int current,
                                                                                @Query("size") int size,
                                                                                @Query("asDown") Integer asDown);

    /**
     * 搜索讲座文章
     */
    @GET("res/es/search/lecture")
    Observable<BaseEntity<BaseListBeen<DataSearchBeen>>> searchLectures(@Query("keyWords") String keyWords,
                                                                        @Query("current") int current,
                                                                        @Query("size") int size,
                                                                        @Query("asDown") Integer asDown);

    /**
     * 搜索药物文章
     */
    @GET("res/es/search/drug")
    Observable<BaseEntity<BaseListBeen<DataSearchBeen>>> searchDrugs(@Query("keyWords") String keyWords,
                                                                     @Query("current") int current,
                                                                     @Query("size") int size,
                                                                     @Query("asDown") Integer asDown);

    /**
     * 搜索孕检文章
     */
    @GET("res/es/search/pregnancy")
    Observable<BaseEntity<BaseListBeen<DataSearchBeen>>> searchPregnancy(@Query("keyWords") String keyWords,
                                                                         @Query("current") int current,
                                                                         @Query("size") int size,
                                                                         @Query("asDown") Integer asDown);

    /**
     * 搜索联想词
     */
    @GET("res/es/search/associate")
    Observable<BaseEntity<List<AssociateWordBeen>>> getAssociateWords(@Query("keyWords") String keyWords, @Query("type") String type);

    /**
     * 提交没搜到的关键字
     */
    @FormUrlEncoded
    @POST("res/es/search/keyword")
    Observable<BaseEntity<Boolean>> submitKeyword(@Field("keyWords") String keyWords);

    /**
     * 搜索进展文章
     */
    @GET("res/es/search/data")
    Observable<BaseEntity<BaseListBeen<DataSearchBeen>>> searchDataRecords(@Query("keyWords") String keyWords, @Query("current") int current, @Query("size") int size, @Query("asDown") Integer asDown);

    @GET("res/es/search/progress")
    Observable<BaseEntity<BaseListBeen<DataSearchBeen>>> searchProgress(@Query("keyWords") String keyWords,
                                                                        @Query("current") int current,
                                                                        @Query("size") int size,
                                                                        @Query("asDown") Integer asDown);
}
