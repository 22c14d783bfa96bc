package com.eldatro.riskconsult.ui.ultrasoun.qa.list;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.QAContentBeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface QAListContract {

    interface Model extends BaseContract.BaseModel {
        /**
         * Every filter is nullable, and descCode is a boxed Integer so it can be absent. typeId
         * comes before keyword in the parameter order.
         */
        void getQAContentList(@NotNull Observer<BaseEntity<BaseListBeen<QAContentBeen>>> subscribe,
                              @Nullable Integer descCode, @Nullable String typeId,
                              @Nullable String keyword, int pageIndex);
    }

    interface Presenter extends BaseContract.BasePresenter {

    }

    interface View extends BaseContract.BaseView {

        void showQAContentList(@NotNull BaseListBeen<QAContentBeen> list);

        void setRefreshState(boolean isRefresh, boolean success);

    }

}
