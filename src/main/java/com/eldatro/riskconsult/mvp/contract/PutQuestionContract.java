/*
 * Ask-a-question contract with two flows. One loads tag labels for the View's picker, and the
 * other posts an RqPutQuestion and ends in onSubmitSuccess. The Model makes both calls.
 */
package com.eldatro.riskconsult.mvp.contract;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen;
import com.eldatro.riskconsult.entity.request.RqPutQuestion;

import java.util.List;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface PutQuestionContract {
    interface View extends BaseContract.BaseView {
        /** 展示标签选择器 */
        void showLabelPicker(@NotNull List<MultipleTypeBeen> datas);
        /** 提问成功 */
        void onSubmitSuccess();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getLabelList();
        void putQuestion(@NotNull RqPutQuestion rq);
    }

    interface Model extends BaseContract.BaseModel {
        /**
         * Labels arrive as a plain list of MultipleTypeBeen, not a paged BaseListBeen.
         */
        void getLabelList(@NotNull Observer<BaseEntity<List<MultipleTypeBeen>>> observer);
        void putQuestion(@NotNull Observer<BaseEntity<Object>> observer, @NotNull RqPutQuestion rq);
    }
}
