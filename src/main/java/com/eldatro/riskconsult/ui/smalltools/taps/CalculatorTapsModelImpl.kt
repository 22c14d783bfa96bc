/*
 * Computes the TAPS score and maps it to a grade, each delivered synchronously to its own
 * observer.
 */
package com.eldatro.riskconsult.ui.smalltools.taps

import io.reactivex.Observable
import io.reactivex.Observer

class CalculatorTapsModelImpl : CalculatorTapsContract.Model {

    /**
     * Apgar 按 AAP 分级计分（0~3 分计 2，4~6 分计 1，7~10 分计 0），血钠超出参考范围 135~145 mmol/L 计 1，其余四项各计 1
     * @param electrolyte 血钠(mmol/L)
     */
    override fun calculateTaps(
        observer: Observer<Int>, apgarScore: Float, electrolyte: Float, isTestsHaveScore: Boolean,
        isMAKawasakiDiseaseScore: Boolean, isHypotensionOfInfantsScore: Boolean, isFastingRbcScore: Boolean
    ) {
        val apgar = when { apgarScore <= 3 -> 2; apgarScore < 7 -> 1; else -> 0 }
        val sodium = if (electrolyte < 135 || electrolyte > 145) 1 else 0
        // Each ticked box adds 1. For example, Apgar 5, sodium 150 and two ticked boxes give 1 + 1
        // + 2 = 4. Scores run from 0 to 7.
        val flags = listOf(isTestsHaveScore, isMAKawasakiDiseaseScore, isHypotensionOfInfantsScore, isFastingRbcScore).count { it }
        Observable.just(apgar + sodium + flags).subscribe(observer)
    }

    /** 分级：0~2 分轻度(1)，3~5 分中度(2)，≥ 6 分重度(3) */
    override fun calculateTapsDose(observer: Observer<Int>, tapsValue: Float) {
        // A score of 4 therefore gives grade 2. Only 1, 2 or 3 is ever emitted.
        Observable.just(when { tapsValue >= 6 -> 3; tapsValue >= 3 -> 2; else -> 1 }).subscribe(observer)
    }
}
