/*
 * Displays four value and result pairs computed by the caller, each a ready-made CharSequence, in
 * a dialog with a 0.8 width ratio. show stores all eight texts and initView copies them into the
 * matching text views. Opening it through the base show alone leaves the fields unset, and
 * initView would then throw on the first lateinit read.
 */
package com.eldatro.riskconsult.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import kotlinx.android.synthetic.main.dialog_tools_infected_result.view.*

class ToolsInfectedResultDialog : BaseCenterDialog(){

    // Each lateinit field is read once in initView; because the type is CharSequence, spans the
    // caller built can carry through to the text views.
    private lateinit var valueSB1 : CharSequence
    private lateinit var valueSB2 : CharSequence
    private lateinit var valueSB3 : CharSequence
    private lateinit var valueSB4 : CharSequence
    private lateinit var resultSB1 : CharSequence
    private lateinit var resultSB2 : CharSequence
    private lateinit var resultSB3 : CharSequence
    private lateinit var resultSB4 : CharSequence

    override fun getWidthRatio(): Float = 0.8f

    override fun initView(view: View) {
        view.tvValue1.text = valueSB1
        view.tvResult1.text = resultSB1
        view.tvValue2.text = valueSB2
        view.tvResult2.text = resultSB2
        view.tvValue3.text = valueSB3
        view.tvResult3.text = resultSB3
        view.tvValue4.text = valueSB4
        view.tvResult4.text = resultSB4
    }

    fun show(
        manager: FragmentManager,
        tag: String,
        valueSB1: CharSequence,
        valueSB2: CharSequence,
        valueSB3: CharSequence,
        valueSB4: CharSequence,
        resultSB1: CharSequence,
        resultSB2: CharSequence,
        resultSB3: CharSequence,
        resultSB4: CharSequence
    ) {
        // The fragment transaction started by super.show runs later. As long as initView runs when
        // the view is created rather than inside show, these assignments come first.
        super.show(manager, tag)
        this.valueSB1 = valueSB1
        this.valueSB2 = valueSB2
        this.valueSB3 = valueSB3
        this.valueSB4 = valueSB4
        this.resultSB1 = resultSB1
        this.resultSB2 = resultSB2
        this.resultSB3 = resultSB3
        this.resultSB4 = resultSB4
    }

    override fun initData(bundle : Bundle) {
    }

    override fun getLayout(): Int = R.layout.dialog_tools_infected_result
}
