/*
 * Pairs a View that shows question entries and a refresh state with a Model that loads one page
 * per call into an Observer. The Presenter adds nothing.
 */
package com.eldatro.riskconsult.ui.mine.qa.question;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.QAContentBeen;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface QuestionContract {
    interface View extends BaseContract.BaseView{
        void showQuestions(@NotNull List<QAContentBeen> qas);
        /**
         * Two separate flags let the View tell which kind of load finished and whether it
         * succeeded.
         */
        void setRefreshState(boolean isRefresh, boolean success);

    }
    interface Model extends BaseContract.BaseModel{
        void loadQuestions(@NotNull Observer<BaseEntity<BaseListBeen<QAContentBeen>>> observer, int current);

    }
    interface Presenter extends BaseContract.BasePresenter{

    }
}
