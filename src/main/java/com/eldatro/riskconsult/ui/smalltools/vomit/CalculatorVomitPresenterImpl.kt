/*
 * Computes the PUQE score and level at once and shows them. It then asks the server for a hint and
 * shows it again with the same score and level.
 */
package com.eldatro.riskconsult.ui.smalltools.vomit

import com.eldatro.riskconsult.entity.commont.PregnancyHintBeen

import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorPresenter

class CalculatorVomitPresenterImpl(view: CalculatorVomitContract.View) :
    BaseCalculatorPresenter<CalculatorVomitContract.View, CalculatorVomitModelImpl>(view), CalculatorVomitContract.Presenter {

    /**
     * Typed as the concrete model so that calculatePuqe, which is not part of the contract, can be
     * called.
     */
    override val model = CalculatorVomitModelImpl()

    override fun calculate(inputs: List<String>, checks: List<Boolean>) {
        val (nausea, vomit, retch) = numbers(inputs, 0.0..24.0, 0.0..50.0, 0.0..50.0) ?: return
        // Vomit and retch counts are truncated, so 2.7 counts as 2.
        val score = model.calculatePuqe(nausea.toFloat(), vomit.toInt(), retch.toInt())
        val level = when { score >= 12 -> "重度"; score >= 7 -> "中度"; else -> "轻度" }
        // The local result appears immediately, whether or not the server answers.
        view.showPregnancyHint(PregnancyHintBeen(score = score, level = level))
        model.loadPregnancyHint(object : CommonObserver<PregnancyHintBeen>(showError = false) {
            // Score and level are copied onto the server object so the second display keeps them.
            // A failure leaves the first display in place.
            override fun onSuccess(t: PregnancyHintBeen) = view.showPregnancyHint(t.apply { this.score = score; this.level = level })
            override fun onFailure(msg: String?) {}
        })
    }
}
