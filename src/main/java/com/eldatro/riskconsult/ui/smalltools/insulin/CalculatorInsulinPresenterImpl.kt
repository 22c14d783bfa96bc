/*
 * Range-checks the insulin inputs and hands them to the model, whose result goes straight to the
 * view.
 */
package com.eldatro.riskconsult.ui.smalltools.insulin

import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorPresenter

class CalculatorInsulinPresenterImpl(view: CalculatorInsulinContract.View) :
    BaseCalculatorPresenter<CalculatorInsulinContract.View, CalculatorInsulinContract.Model>(view), CalculatorInsulinContract.Presenter {

    override val model: CalculatorInsulinContract.Model = CalculatorInsulinModelImpl()

    override fun calculate(inputs: List<String>, checks: List<Boolean>) {
        // Weight must lie in 30–200 kg and the week in 4–42. A null from numbers ends the call
        // before the model runs.
        val (weight, week) = numbers(inputs, 30.0..200.0, 4.0..42.0) ?: return
        model.calculateInsulin(observer { view.showResult(it) }, weight.toFloat(), week.toFloat())
    }
}
