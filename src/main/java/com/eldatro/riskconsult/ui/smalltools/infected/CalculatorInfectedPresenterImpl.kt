/*
 * Checks the six infection inputs against their ranges and passes them to the model, with the
 * PPROM box sent as 1 or 0.
 */
package com.eldatro.riskconsult.ui.smalltools.infected

import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorPresenter

class CalculatorInfectedPresenterImpl(view: CalculatorInfectedContract.View) :
    BaseCalculatorPresenter<CalculatorInfectedContract.View, CalculatorInfectedContract.Model>(view), CalculatorInfectedContract.Presenter {

    override val model: CalculatorInfectedContract.Model = CalculatorInfectedModelImpl()

    override fun calculate(inputs: List<String>, checks: List<Boolean>) {
        // A null from numbers stops the calculation here. The scores and Apgar values are
        // truncated to Int, while the hours keep their fractions.
        val v = numbers(inputs, 0.0..2.0, 0.0..2.0, 0.0..720.0, 0.0..72.0, 0.0..10.0, 0.0..10.0) ?: return
        model.calculateInfectionRisk(observer { view.showResult(it) }, v[0].toInt(), v[1].toInt(), v[2].toFloat(), v[3].toFloat(),
            v[4].toInt(), v[5].toInt(), if (checks[0]) 1 else 0)
    }
}
