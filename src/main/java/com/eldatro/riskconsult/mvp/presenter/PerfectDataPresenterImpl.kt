/*
 * Presenter whose model makes no requests; the anonymous object adds no members to
 * PerfectDataContract.Model.
 */
package com.eldatro.riskconsult.mvp.presenter

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.mvp.contract.PerfectDataContract

class PerfectDataPresenterImpl(view: PerfectDataContract.View) :
    BasePresenterImpl<PerfectDataContract.View, PerfectDataContract.Model>(view) {
    override val model = object : PerfectDataContract.Model {}
}
