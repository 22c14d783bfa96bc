/*
 * Declares the MVP contract for a video screen: the model loads a list of MultipleTypeBeen entries
 * through an RxJava Observer and the view displays that list. The presenter adds no methods to the
 * base presenter.
 */
package com.eldatro.riskconsult.ui.video.tv;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TVContract {
    interface Model extends BaseContract.BaseModel{
        void loadMultipleTypes(@NotNull Observer<BaseEntity<List<MultipleTypeBeen>>> subscriber);
    }

    interface Presenter extends BaseContract.BasePresenter{

    }

    interface View extends BaseContract.BaseView{
        void showMultipleTypes(@NotNull List<MultipleTypeBeen> multipleTypes);

    }
}
