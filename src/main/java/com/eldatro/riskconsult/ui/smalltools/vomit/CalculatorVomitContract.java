/*
 * Declares the contract for a pregnancy-vomiting calculator. The model loads a hint without any
 * input, and the view shows it.
 */
package com.eldatro.riskconsult.ui.smalltools.vomit;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.entity.commont.PregnancyHintBeen;
import com.eldatro.riskconsult.ui.smalltools.basemvp.CalculatorContract;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

/**
 * 妊娠呕吐反应计算器
 */
public interface CalculatorVomitContract {

    interface View extends CalculatorContract.View {

        /**
         * 显示提示文本
         */
        void showPregnancyHint(@NotNull PregnancyHintBeen result);

    }

    interface Presenter extends CalculatorContract.Presenter {

    }

    /**
     * The model emits the hint wrapped in BaseEntity, but showPregnancyHint takes a bare
     * PregnancyHintBeen. The wrapper has to be unwrapped in between.
     */
    interface Model extends CalculatorContract.Model {

        /**
         * 加载提示文本
         */
        void loadPregnancyHint(@NotNull Observer<BaseEntity<PregnancyHintBeen>> observer);

    }

}
