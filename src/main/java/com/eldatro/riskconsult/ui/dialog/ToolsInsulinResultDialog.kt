/*
 * Shows three caller-built texts in the morning, night and hs views of a dialog with a 0.8 width
 * ratio, with no buttons wired and no arguments read from the bundle.
 */
package com.eldatro.riskconsult.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import kotlinx.android.synthetic.main.dialog_tools_insulin_result.view.*

/**
 * 胰岛素治疗
 */
class ToolsInsulinResultDialog : BaseCenterDialog(){

    private lateinit var morningSb : CharSequence
    private lateinit var nightSb : CharSequence
    private lateinit var hsSb : CharSequence

    override fun getWidthRatio(): Float = 0.8f

    override fun initView(view: View) {
        view.tvMorning.text = morningSb
        view.tvNight.text = nightSb
        view.tvHs.text = hsSb
    }

    // All three values must come through this show before initView reads them, since a missing one
    // makes the lateinit read throw. Assigning after super.show works because the fragment
    // transaction it starts runs later.
    fun show(manager: FragmentManager, tag: String, morningSb: CharSequence, nightSb: CharSequence, hsSb: CharSequence) {
        super.show(manager, tag)
        this.morningSb = morningSb
        this.nightSb = nightSb
        this.hsSb = hsSb
    }

    override fun initData(bundle : Bundle) {
    }

    override fun getLayout(): Int = R.layout.dialog_tools_insulin_result
}
