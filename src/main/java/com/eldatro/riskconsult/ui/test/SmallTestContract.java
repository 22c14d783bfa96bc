/*
 * Declares the contract for a small quiz screen built on BaseContract rather than the calculator
 * base. The model loads a TopicBeen by id and submits an RQSmallTestAnswerBeen. The view shows the
 * topic and a boolean submit result.
 */
package com.eldatro.riskconsult.ui.test;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.RQSmallTestAnswerBeen;
import com.eldatro.riskconsult.entity.commont.TopicBeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface SmallTestContract {

    interface View extends BaseContract.BaseView {

        /**
         * 显示题目
         */
        void showTopic(@NotNull TopicBeen data);

        /**
         * 显示提交结果
         */
        void showSubmitResult(boolean isPublish);

    }

    interface Presenter extends BaseContract.BasePresenter {

    }

    /**
     * Both calls emit BaseEntity wrappers. The view methods take the inner TopicBeen and a plain
     * boolean, so the wrapper is unwrapped first.
     */
    interface Model extends BaseContract.BaseModel {

        /**
         * 加载题目
         */
        void loadTopic(@NotNull Observer<BaseEntity<TopicBeen>> observer, @NotNull String id);

        /**
         * 提交答案
         */
        void submitAnswer(@NotNull Observer<BaseEntity<Boolean>> observer, @NotNull RQSmallTestAnswerBeen been);

    }

}
