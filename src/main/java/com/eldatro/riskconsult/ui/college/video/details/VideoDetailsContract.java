/*
 * Defines the MVP contract for a video details screen. The Model loads the video, its comments,
 * replies and a draft. It also changes thumb, like and follow state, and posts or deletes
 * comments. Each call delivers its result to the RxJava Observer passed in. The View shows the
 * loaded data and counts and is told the outcome of each change.
 */
package com.eldatro.riskconsult.ui.college.video.details;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.ui.college.comment.entity.CommentItemIm;
import com.eldatro.riskconsult.ui.college.entity.RQVideoCommentAllBeen;
import com.eldatro.riskconsult.ui.college.video.VideoDetailsIm;
import com.eldatro.riskconsult.widget.input.entity.DraftBeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface VideoDetailsContract{
    public interface Model extends BaseContract.BaseModel{
        /**
         * The observer takes BaseEntity<Object> rather than BaseEntity<Boolean> as the other state
         * changes do, so callers get the wrapper but no typed payload.
         */
        void setVideoThumb(@NotNull Observer<BaseEntity<Object>> observer,
                           @NotNull String id, boolean thumb);

        /**
         * type is a free string sent with the comment body; this contract does not fix its allowed
         * values.
         */
        void submitVideoComment(@NotNull Observer<BaseEntity<Boolean>> observer,
                                @NotNull RQVideoCommentAllBeen videoCommentAllBeen, @NotNull String type);

        /**
         * loadReplies and loadVideoComments take the same id and current arguments but yield
         * different item types, ReplyItemIm and CommentItemIm.
         */
        void loadReplies(@NotNull Observer<BaseEntity<BaseListBeen<CommentItemIm.ReplyItemIm>>> observer,
                               @NotNull String id, int current);

        void deleteVideoComment(@NotNull Observer<BaseEntity<Boolean>> observer,@NotNull String id);

        void setVideoFollow(@NotNull Observer<BaseEntity<Boolean>> observer,@NotNull String expertId,boolean follow);

        void setVideoLike(@NotNull Observer<BaseEntity<Boolean>> observer,@NotNull String commentId,boolean like);

        void loadVideoComments(@NotNull Observer<BaseEntity<BaseListBeen<CommentItemIm>>> observer,@NotNull String id,
                               int current);

        void loadVideoDetails(@NotNull Observer<BaseEntity<VideoDetailsIm>> observer,@NotNull String id);

        /**
         * Delivers a plain DraftBeen without the BaseEntity wrapper.
         */
        void loadDraft(@NotNull Observer<DraftBeen> observer,@NotNull String id);
    }

    interface View extends BaseContract.BaseView{
        void showVideoDetails(@NotNull VideoDetailsIm videoDetailsBeen);

        void setLikeState(boolean success, boolean isLike);

        void setThumbState(boolean isZan);

        void showReplies(@NotNull  BaseListBeen<CommentItemIm.ReplyItemIm> baseList);

        void showComments(@NotNull BaseListBeen<CommentItemIm> comments);

        /**
         * Each count setter pairs the number with a success flag, so a count of 0 can be told
         * apart from a failed request.
         */
        void setReplyCount(boolean success, int count);

        void setCommentCount(boolean success, int count);

        void showDraft(@NotNull DraftBeen draft);

        void setCollectState(boolean success, boolean isCollect);
    }

    interface Presenter extends BaseContract.BasePresenter{}
}
