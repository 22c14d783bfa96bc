/*
 * Roles for the question detail page. The view adds question and draft display to the shared
 * answer-list view. The model declares one network call per action, each delivering its wrapped
 * result to an Observer.
 */
package com.eldatro.riskconsult.ui.qa.shunt;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.QAContentBeen;
import com.eldatro.riskconsult.entity.commont.qa.AnswerBeen;
import com.eldatro.riskconsult.entity.request.RqAnswerBeen;
import com.eldatro.riskconsult.entity.request.VoiceTimesBeen;
import com.eldatro.riskconsult.ui.qa.base.BaseCommentContract;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

/** 问题详情：问题与它的回答 */
public interface CommentContract {
    /**
     * Inherits the publish, delete, list and thumb callbacks of the shared comment view.
     */
    interface View extends BaseCommentContract.BaseCommentView {
        /** 展示问题 */
        void showQuestion(@NotNull QAContentBeen question);
        /** 展示草稿 */
        void showDraft(@NotNull String content);
    }

    interface Model extends BaseContract.BaseModel {
        void loadQuestion(@NotNull Observer<BaseEntity<QAContentBeen>> observer, @NotNull String id);
        /**
         * Answers come back one page at a time, with current as the page number.
         */
        void loadAnswers(@NotNull Observer<BaseEntity<BaseListBeen<AnswerBeen>>> observer, @NotNull String id, int current);
        void sendAnswer(@NotNull Observer<BaseEntity<Boolean>> observer, @NotNull RqAnswerBeen params);
        void deleteAnswer(@NotNull Observer<BaseEntity<Boolean>> observer, @NotNull String id);
        void thumbAnswer(@NotNull Observer<BaseEntity<Object>> observer, @NotNull String id, boolean bolAdd);
        void addListenTimes(@NotNull Observer<BaseEntity<Boolean>> observer, @NotNull VoiceTimesBeen been);
    }
}
