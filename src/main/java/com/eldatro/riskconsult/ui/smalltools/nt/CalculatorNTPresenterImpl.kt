/*
 * Validates NT and CRL, shows the local outcome table at once, then asks the server for extra
 * text.
 */
package com.eldatro.riskconsult.ui.smalltools.nt

import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorPresenter

class CalculatorNTPresenterImpl(view: CalculatorNTContract.View) :
    BaseCalculatorPresenter<CalculatorNTContract.View, CalculatorNTContract.Model>(view), CalculatorNTContract.Presenter {

    override val model: CalculatorNTContract.Model = CalculatorNTModelImpl()

    override fun calculate(inputs: List<String>, checks: List<Boolean>) {
        // Both fields are range-checked, but only NT is taken here. CRL is sent in the query
        // exactly as typed.
        val (nt) = numbers(inputs, 0.5..10.0, 45.0..84.0) ?: return
        model.calculateNt(observer { view.showNtResults(it) }, nt.toFloat())
        // showError is off and onFailure is empty, so a failed query leaves only the local table
        // on screen.
        model.queryNtInfo(object : CommonObserver<String>(showError = false) {
            override fun onSuccess(t: String) = view.showMessage(t)
            override fun onFailure(msg: String?) {}
        }, inputs[0], inputs[1])
    }
}
