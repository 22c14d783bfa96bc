/*
 * Roles for publishing one answer: the presenter sends the request, and the view is told once the
 * server accepts it.
 */
package com.eldatro.riskconsult.ui.qa.release;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.request.RqAnswerBeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface ReleaseCommentContract {
    interface View extends BaseContract.BaseView {
        /** 发表成功 */
        void onPublishSuccess();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void sendAnswer(@NotNull RqAnswerBeen params);
    }

    interface Model extends BaseContract.BaseModel {
        /**
         * The observer receives the server's Boolean-wrapped reply for the posted answer.
         */
        void sendAnswer(@NotNull Observer<BaseEntity<Boolean>> observer, @NotNull RqAnswerBeen params);
    }
}
