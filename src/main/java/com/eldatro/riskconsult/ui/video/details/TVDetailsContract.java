/*
 * Defines the MVP contract for a video detail screen. The model covers loading details, paged
 * comments and paged replies, posting and deleting comments, thumbs, likes and favorites, saving a
 * VideoInfoBeen and submitting learning data. Each call delivers its outcome asynchronously to the
 * RxJava Observer passed first. saveVideoInfo is the only call whose Observer receives a bare
 * Boolean rather than a BaseEntity. The view lists the display callbacks a presenter can drive
 * with those results, from details and counts to empty-state and refresh indicators.
 */
package com.eldatro.riskconsult.ui.video.details;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.dratetix.lib_sqlite.video.VideoInfoBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.AnswerReplayBeen2;
import com.eldatro.riskconsult.entity.commont.CommentBeen;
import com.eldatro.riskconsult.entity.commont.TVDetailsBeen;
import com.eldatro.riskconsult.entity.request.LearDataBeen;
import com.eldatro.riskconsult.entity.request.RqComment;
import com.eldatro.riskconsult.entity.request.RqThumb;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TVDetailsContract {
    interface Model extends BaseContract.BaseModel{
        void saveVideoInfo(@NotNull Observer<Boolean> subscriber, @NotNull VideoInfoBeen videoInfoBeen);
        void submitLearData(@NotNull Observer<BaseEntity<Boolean>> subscriber, @NotNull LearDataBeen learDataBeen);
        void submitComment(@NotNull Observer<BaseEntity<Object>> subscriber, @NotNull RqComment rqComment);
        void submitThumb(@NotNull Observer<BaseEntity<Object>> subscriber, @NotNull RqThumb rqThumb);
        /**
         * Replies are addressed by both the answered comment id and the root comment id, and are
         * fetched one page at a time.
         */
        void loadAnswerReplies(@NotNull Observer<BaseEntity<BaseListBeen<AnswerReplayBeen2>>> subscriber, @NotNull String answerCommentId, @NotNull String rootCommentId,int page);
        void deleteComment(@NotNull Observer<BaseEntity<Object>> subscriber, @NotNull RqComment rqComment);
        void cancelThumb(@NotNull Observer<BaseEntity<Object>> subscriber, @NotNull RqThumb rqThumb);
        void cancelFavorite(@NotNull Observer<BaseEntity<Object>> subscriber, @NotNull String tv_id);
        void checkFavorite(@NotNull Observer<BaseEntity<Boolean>> subscriber, @NotNull String tv_id);
        void loadComments(@NotNull Observer<BaseEntity<BaseListBeen<CommentBeen>>> subscriber, @NotNull String tv_id,int page);
        void addFavorite(@NotNull Observer<BaseEntity<Object>> subscriber, @NotNull String tv_id);
        /**
         * userId is nullable, so details can be requested without a user id.
         */
        void loadVideoDetails(@NotNull Observer<BaseEntity<TVDetailsBeen>> subscriber, @NotNull String tv_id, @Nullable String userId);
        /**
         * id is nullable here and in unlikeVideo, unlike tv_id in the favorite calls.
         */
        void likeVideo(@NotNull Observer<BaseEntity<Object>> subscriber, @Nullable String id);
        void unlikeVideo(@NotNull Observer<BaseEntity<Object>> subscriber, @Nullable String id);
    }

    interface Presenter extends BaseContract.BasePresenter{

    }

    interface View extends BaseContract.BaseView{
        void showVideoDetails(@NotNull TVDetailsBeen details);
        /**
         * Counts are keyed by an int id, while the model's calls take String ids.
         */
        void showLikeCount(int id,int likeCount);
        void showCommentCount(int id,int commentCount);
        /**
         * Receives the replies together with their parent CommentBeen and an int position.
         */
        void showReplies(@NotNull List<AnswerReplayBeen2> replies,@NotNull CommentBeen comment,int position);
        void showComments(@NotNull List<CommentBeen> comments);
        void setLiked(boolean liked);
        void showEmptyView();
        void hideEmptyView();
        void showCommentSuccess();
        void showFavoriteSuccess();
        void hideLoading();
        /**
         * Takes two flags: whether the load was a refresh and whether it succeeded.
         */
        void setRefreshState(boolean isRefresh, boolean success);
    }
}
