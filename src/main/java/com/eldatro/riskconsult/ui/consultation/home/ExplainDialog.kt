/*
 * Center dialog that shows a title and body text passed to its show overload, with tvLeft as the
 * close button.
 */
package com.eldatro.riskconsult.ui.consultation.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import kotlinx.android.synthetic.main.consultation_dialog_explain.*

class ExplainDialog : BaseCenterDialog() {

    private var title = ""
    private var content = ""

    // Title and content are stored after super.show and copied into the views in initView. They
    // therefore have to be set before the dialog's view is built.
    fun show(manager: FragmentManager, title : String, content : String) {
        super.show(manager, ExplainDialog::class.java.simpleName)
        this.title = title
        this.content = content
    }

    override fun initData(bundle: Bundle) {
    }

    override fun getLayout(): Int = R.layout.consultation_dialog_explain

    override fun getHeightRatio(): Float = .8f

    override fun initView(view: View) {
        tvLeft.setOnClickListener {
            dismissThis(isResumed)
        }
        tvTitle.text = title
        tvContent.text = content
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
