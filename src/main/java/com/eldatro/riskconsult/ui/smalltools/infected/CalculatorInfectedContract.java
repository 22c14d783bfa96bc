/*
 * Declares the contract for an infection-risk calculator. The model takes integer scores and float
 * hour counts and emits an InfectedAllResultBeen through an RxJava Observer, and the view shows
 * that result.
 */
package com.eldatro.riskconsult.ui.smalltools.infected;

import com.eldatro.riskconsult.entity.commont.InfectedAllResultBeen;
import com.eldatro.riskconsult.ui.smalltools.basemvp.CalculatorContract;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface CalculatorInfectedContract {

    interface View extends CalculatorContract.View {

        /**
         * 显示结果
         */
        void showResult(@NotNull InfectedAllResultBeen result);

    }

    interface Presenter extends CalculatorContract.Presenter {

    }

    /**
     * Several int parameters sit side by side, as do the two float hour values. Swapped arguments
     * still compile, so callers must keep this exact order.
     */
    interface Model extends CalculatorContract.Model {

        /**
         * 风险计算
         */
        void calculateInfectionRisk(@NotNull Observer<InfectedAllResultBeen> observer, int infectPartyGravidityScore, int infectPartyAgeScore,
                                    float ruptureHours, float labourHours, int apgarScore5, int apgarScore10, int pprm);

    }

}
