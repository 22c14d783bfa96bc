/*
 * Declares the minimal roles shared by calculators: views and models add nothing, and presenters
 * receive the raw field texts and check box states in on-screen order.
 */
package com.eldatro.riskconsult.ui.smalltools.basemvp;

import com.eldatro.riskconsult.base.mvp.BaseContract;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 计算器基础契约
 */
public interface CalculatorContract {

    interface View extends BaseContract.BaseView {

    }

    interface Presenter extends BaseContract.BasePresenter {

        /**
         * 计算：inputs 为各输入框的文字，checks 为各勾选项
         */
        void calculate(@NotNull List<String> inputs, @NotNull List<Boolean> checks);

    }

    interface Model extends BaseContract.BaseModel {

    }

}
