/*
 * Feedback contract. The Model posts an RQFeedBackBeen and reports to an Observer with an untyped
 * body, and the View only hears of success. The Presenter adds nothing to BasePresenter.
 */
package com.eldatro.riskconsult.mvp.contract;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.RQFeedBackBeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface FeedbackContract {
    interface View extends BaseContract.BaseView {
        /** 反馈提交成功 */
        void onSubmitSuccess();
    }

    interface Presenter extends BaseContract.BasePresenter {
    }

    interface Model extends BaseContract.BaseModel {
        void submitFeedback(@NotNull Observer<BaseEntity<Object>> observer, @NotNull RQFeedBackBeen feedBack);
    }
}
