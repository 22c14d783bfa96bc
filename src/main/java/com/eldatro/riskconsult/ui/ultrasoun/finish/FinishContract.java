package com.eldatro.riskconsult.ui.ultrasoun.finish;

import com.dratetix.lib_common.entity.AIBaseListEntity;
import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.ui.ultrasoun.entity.AICaseBeen;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FinishContract {

    interface Model extends BaseContract.BaseModel {
        /**
         * AIApiService.queryImages declares start and length as String form fields, so these ints
         * need converting if they are passed there.
         */
        void queryAICases(@NotNull Observer<BaseEntity<AIBaseListEntity<AICaseBeen>>> subscribe, int class4,
                          int image_type, int stage, int start, int length);
    }

    interface Presenter extends BaseContract.BasePresenter {

    }

    interface View extends BaseContract.BaseView {

        void showCases(@NotNull List<AICaseBeen> been);

    }

}
