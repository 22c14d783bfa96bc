/*
 * Declares the contract for a TAPS calculator. calculateTaps turns two floats and four boolean
 * flags into an Integer, which the view shows as a value. calculateTapsDose turns a float value
 * into an Integer grade for showTapsGrade.
 */
package com.eldatro.riskconsult.ui.smalltools.taps;

import com.eldatro.riskconsult.ui.smalltools.basemvp.CalculatorContract;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

/**
 * TAPS计算器
 */
public interface CalculatorTapsContract {

    interface View extends CalculatorContract.View {

        /**
         * 显示结果
         */
        void showTapsValue(int tapsValue);

        /**
         * 显示dose结果
         */
        void showTapsGrade(int tapsDose);

    }

    interface Presenter extends CalculatorContract.Presenter {

    }

    interface Model extends CalculatorContract.Model {

        /**
         * The Integer from this call can be widened to the float that calculateTapsDose takes. The
         * four booleans sit side by side, so callers must keep their order.
         */
        void calculateTaps(@NotNull Observer<Integer> observer,float apgarScore,float electrolyte,boolean isTestsHaveScore,
                           boolean isMAKawasakiDiseaseScore,boolean isHypotensionOfInfantsScore,boolean isFastingRbcScore);

        /**
         * 计算TAPS剂量
         */
        void calculateTapsDose(@NotNull Observer<Integer> observer,float tapsValue);

    }

}
