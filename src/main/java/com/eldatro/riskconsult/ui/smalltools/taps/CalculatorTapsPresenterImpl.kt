/*
 * Validates Apgar and sodium, sends them with the four checkbox states to the model, and chains
 * the grading call onto the score.
 */
package com.eldatro.riskconsult.ui.smalltools.taps

import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorPresenter

class CalculatorTapsPresenterImpl(view: CalculatorTapsContract.View) :
    BaseCalculatorPresenter<CalculatorTapsContract.View, CalculatorTapsContract.Model>(view), CalculatorTapsContract.Presenter {

    override val model: CalculatorTapsContract.Model = CalculatorTapsModelImpl()

    override fun calculate(inputs: List<String>, checks: List<Boolean>) {
        // Apgar must be 0–10 and sodium 100–180 mmol/L. checks must hold four entries in checkbox
        // order.
        val (apgar, sodium) = numbers(inputs, 0.0..10.0, 100.0..180.0) ?: return
        model.calculateTaps(observer<Int> {
            view.showTapsValue(it)
            // Grading runs after showTapsValue, so the grade is appended to the score line.
            model.calculateTapsDose(observer { grade -> view.showTapsGrade(grade) }, it.toFloat())
        }, apgar.toFloat(), sodium.toFloat(), checks[0], checks[1], checks[2], checks[3])
    }
}
