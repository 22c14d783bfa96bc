/*
 * Shows a message passed to show, with one button that dismisses.
 */
package com.eldatro.riskconsult.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import kotlinx.android.synthetic.main.dialog_reject.view.*

class RejectDialog : BaseCenterDialog(){

    private var content : String? = null

    override fun initView(view: View) {
        view.tvSure.setOnClickListener {
            dismissThis(isResumed)
        }
        // content is read here, so show must assign it before initView runs; a null content leaves
        // the text view empty.
        view.tvContent.text = content
    }

    fun show(manager: FragmentManager, tag: String, content: String?) {
        super.show(manager, tag)
        this.content = content
    }

    override fun initData(bundle: Bundle) {
    }

    override fun getLayout(): Int = R.layout.dialog_reject
}
