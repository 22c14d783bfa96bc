/*
 * Centered dialog that shows one explanatory text and closes when its acknowledge view is tapped.
 * The caller supplies the text through show.
 */
package com.eldatro.riskconsult.ui.ultrasoun.result

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog

class ExplainDialog:BaseCenterDialog(){
    override fun getLayout(): Int {
        return R.layout.dialog_ai_result_explain
    }

    var content = ""

    override fun initData(bundle: Bundle) {
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun initView(view: View) {
        // The text is copied once when the view is built, so changing content afterwards does not
        // update a dialog already on screen.
        view.findViewById<TextView>(R.id.tvContent).text = content
        view.findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismissThis(isResumed)
        }
    }

    fun show(
        manager: FragmentManager,
        tag: String,
        content:String
    ){
        super.showDialog(manager, tag)
        this.content = content
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
