/*
 * Shared view and presenter roles for screens that list the answers to a question. They cover
 * loading pages, drafts, posting, deleting, thumbs and voice listen counts. Results come back to
 * the view through the publish, delete, list and thumb callbacks.
 */
package com.eldatro.riskconsult.ui.qa.base;

import com.dratetix.lib_sqlite.draft.DraftBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.qa.AnswerBeen;
import com.eldatro.riskconsult.entity.request.RqAnswerBeen;
import com.eldatro.riskconsult.entity.request.VoiceTimesBeen;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** 回答列表（问答详情）的公共契约 */
public interface BaseCommentContract {
    interface BaseCommentView extends BaseContract.BaseView {
        /** 发表成功 */
        void onPublishSuccess();
        /** 删除结果 */
        void onDeleteResult(boolean sucess);
        /** 回答列表 */
        void onCommentsLoaded(@NotNull List<AnswerBeen> list);
        /** 点赞状态改变 */
        void updateThumbState(@NotNull AnswerBeen item, boolean thumbState);
    }

    interface BaseCommentPresenter extends BaseContract.BasePresenter {
        /**
         * Fetches the draft kept for this id; saveDraft is its counterpart for storing one.
         */
        void getDraft(@NotNull String id);
        void saveDraft(@NotNull DraftBeen draft);
        /**
         * current is the page number, and tag tells the screens apart; for example,
         * CommentFragment passes 9999.
         */
        void loadComments(@NotNull String id, int current, int tag);
        void sendAnswer(@NotNull RqAnswerBeen params);
        void requestDeleteComment(@NotNull String id);
        /**
         * The view is told the outcome through updateThumbState, with the item and its new state.
         */
        void thumbComment(@NotNull AnswerBeen item, boolean bolAdd);
        void uploadVoiceTime(@NotNull VoiceTimesBeen been);
    }
}
