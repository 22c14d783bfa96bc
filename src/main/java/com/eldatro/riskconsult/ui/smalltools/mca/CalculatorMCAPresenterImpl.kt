/*
 * Validates the three MCA inputs and passes them to the model, then shows its result on the view.
 */
package com.eldatro.riskconsult.ui.smalltools.mca

import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorPresenter

class CalculatorMCAPresenterImpl(view: CalculatorMCAContract.View) :
    BaseCalculatorPresenter<CalculatorMCAContract.View, CalculatorMCAContract.Model>(view), CalculatorMCAContract.Presenter {

    override val model: CalculatorMCAContract.Model = CalculatorMCAModelImpl()

    override fun calculate(inputs: List<String>, checks: List<Boolean>) {
        // The week must be 15–40, the day 0–6 and the velocity 5–200 cm/s. Week and day are
        // truncated to Int.
        val (week, day, value) = numbers(inputs, 15.0..40.0, 0.0..6.0, 5.0..200.0) ?: return
        model.calculateMca(observer { view.showResult(it) }, week.toInt(), day.toInt(), value.toFloat())
    }
}
