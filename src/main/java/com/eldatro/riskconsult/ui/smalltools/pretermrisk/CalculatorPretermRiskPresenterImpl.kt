/*
 * Range-checks the preterm inputs, then passes the raw strings to the model, which parses them
 * itself.
 */
package com.eldatro.riskconsult.ui.smalltools.pretermrisk

import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorPresenter

class CalculatorPretermRiskPresenterImpl(view: CalculatorPretermRiskContract.View) :
    BaseCalculatorPresenter<CalculatorPretermRiskContract.View, CalculatorPretermRiskContract.Model>(view),
    CalculatorPretermRiskContract.Presenter {

    override val model: CalculatorPretermRiskContract.Model = CalculatorPretermRiskModelImpl()

    override fun calculate(inputs: List<String>, checks: List<Boolean>) {
        // The parsed values are discarded. The check only stops the call when the length is
        // outside 1–80 mm or the week is outside 14–36.
        numbers(inputs, 1.0..80.0, 14.0..36.0) ?: return
        model.calculatePretermRisk(observer { view.showResult(it) }, inputs[0], inputs[1])
    }
}
