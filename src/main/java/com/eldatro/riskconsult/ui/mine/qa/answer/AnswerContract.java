/*
 * Ties a View of the user's answers to a Model that both pages answers and submits voice times,
 * with a Presenter exposing the same two actions without the Observer argument.
 */
package com.eldatro.riskconsult.ui.mine.qa.answer;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.MyAnswerBeen;
import com.eldatro.riskconsult.entity.request.VoiceTimesBeen;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AnswerContract {
    interface View extends BaseContract.BaseView{
        void showMyAnswers(@NotNull List<MyAnswerBeen> answers);
        void setRefreshState(boolean isRefresh, boolean success);

    }
    interface Model extends BaseContract.BaseModel{
        /**
         * Its result is a BaseEntity of Boolean, unlike the paged list returned by loadMyAnswers.
         */
        void submitVoiceTimes(@NotNull Observer<BaseEntity<Boolean>> observer, @NotNull VoiceTimesBeen times);
        void loadMyAnswers(@NotNull Observer<BaseEntity<BaseListBeen<MyAnswerBeen>>> observer, int current);

    }
    interface Presenter extends BaseContract.BasePresenter{
        /**
         * Mirrors submitVoiceTimes minus the Observer, so the Presenter must create the Observer
         * it passes down.
         */
        void sendVoiceTimes(@NotNull VoiceTimesBeen params);
        void loadAnswers(int current);

    }
}
