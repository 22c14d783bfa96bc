/*
 * Defines the MVP contract for a question or case details screen. Each Model action takes an
 * RxJava Observer and returns void, so results arrive asynchronously through that observer. The
 * actions cover loading details, comments and a draft; writing answers, likes and adoptions; and
 * deleting, reporting and permission checks. The View is told whether each action succeeded and is
 * shown the loaded details, comments and draft.
 */
package com.eldatro.riskconsult.ui.college.qadetails;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.dratetix.lib_common.entity.MultipleFileIm;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.ui.college.entity.CaseDetailsBeen;
import com.eldatro.riskconsult.ui.college.entity.CommentDetailsBeen;
import com.eldatro.riskconsult.ui.college.entity.RQAnswerBeen;
import com.eldatro.riskconsult.widget.input.entity.DraftBeen;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface QADetailsContract{
    interface Model extends BaseContract.BaseModel{
        void loadCaseDetails(@NotNull Observer<BaseEntity<CaseDetailsBeen>> observer, @NotNull String id);

        void deleteQuestion(@NotNull Observer<BaseEntity<Boolean>> observer, @NotNull String id);

        /**
         * The observer gets a bare Boolean, not a BaseEntity wrapper as most methods here use, so
         * the value needs no unwrapping.
         */
        void checkPermission(@NotNull Observer<Boolean> observer, @NotNull String id);

        /**
         * id is nullable, unlike the id of every other Model method here. answerBeen and the file
         * list are declared non-null.
         */
        void submitAnswer(@NotNull Observer<BaseEntity<Boolean>> observer,
                          @NotNull RQAnswerBeen answerBeen, @NotNull List<MultipleFileIm> list, @Nullable String id);

        void setLikeState(@NotNull Observer<BaseEntity<Boolean>> observer, @NotNull String id, boolean like);

        void adoptAnswer(@NotNull Observer<BaseEntity<Boolean>> observer, @NotNull String id);

        void loadComments(@NotNull Observer<BaseEntity<BaseListBeen<CommentDetailsBeen>>> observer,
                          @NotNull String id, int current);

        void reportQuestion(@NotNull Observer<BaseEntity<Boolean>> observer, @NotNull String id);

        /**
         * Delivers a plain DraftBeen rather than one wrapped in BaseEntity.
         */
        void loadDraft(@NotNull Observer<DraftBeen> observer, @NotNull String id);

        /**
         * Holds no members. A class nested in an interface is implicitly public and static, so it
         * exists without any Model instance.
         */
        final class DefaultImpls { }
    }

    interface View extends BaseContract.BaseView{
        void setLoadingState(boolean isRefresh, boolean success);

        void showCaseDetails(@NotNull CaseDetailsBeen caseDetailsBeen);

        void setFollowState(boolean success);

        void setCollectState(boolean success);

        void setSubmitState(boolean success);

        void setDeleteState(boolean success);

        void setReportState(boolean success);

        void showComments(@NotNull BaseListBeen<CommentDetailsBeen> baseListBeen);

        void showDraft(@NotNull DraftBeen draft);
    }

    /**
     * Like the Model's nested class, this one is empty and implicitly static.
     */
    interface Presenter extends BaseContract.BasePresenter{final class DefaultImpls { }}
}
