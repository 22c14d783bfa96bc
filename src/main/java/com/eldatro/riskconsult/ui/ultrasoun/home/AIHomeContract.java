/*
 * MVP contract for the AI home screen's two pickers. Both Model calls need only an Observer and
 * deliver a BaseEntity wrapping a list of TypePickerBeen. The View receives the list as non-null,
 * and the two share the same bean type.
 */
package com.eldatro.riskconsult.ui.ultrasoun.home;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.ui.ultrasoun.entity.TypePickerBeen;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Each Model call has a matching View method: getTypeList goes to showTypes and getSectionList goes
 * to showSections.
 */
public interface AIHomeContract {

    interface Model extends BaseContract.BaseModel {
        void getTypeList(@NotNull Observer<BaseEntity<List<TypePickerBeen>>> subscribe);

        void getSectionList(@NotNull Observer<BaseEntity<List<TypePickerBeen>>> subscribe);
    }

    interface Presenter extends BaseContract.BasePresenter {

    }

    interface View extends BaseContract.BaseView {

        void showTypes(@NotNull List<TypePickerBeen> beenList);

        void showSections(@NotNull List<TypePickerBeen> beenList);
    }

}
