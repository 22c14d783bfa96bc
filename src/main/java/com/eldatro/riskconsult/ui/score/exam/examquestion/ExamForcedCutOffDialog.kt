/*
 * Shows a dialog with a message telling the user the exam was forcibly cut off. Its button runs
 * the caller's onSureClick and then closes the dialog. The message is stored by showCutOffDialog
 * and read when the view is built.
 */
package com.eldatro.riskconsult.ui.score.exam.examquestion

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog

class ExamForcedCutOffDialog(private val onSureClick:()-> Unit) : BaseCenterDialog(){
    private lateinit var msg:String

    override fun getLayout(): Int = R.layout.dialog_exam_forced_cut_off

    override fun initData(bundle: Bundle) {

    }

    override fun initView(view: View) {
        // msg is lateinit, so showCutOffDialog must have set it before this runs.
        view.findViewById<TextView>(R.id.tvContent).text = msg

        view.findViewById<TextView>(R.id.mTextView).setOnClickListener {
            // The callback fires before dismissal, so the caller reacts while the dialog still
            // exists.
            onSureClick()
            dismissThis(isResumed)
        }
    }

    fun showCutOffDialog(manager: FragmentManager,tag:String,msg:String){
        super.showDialog(manager,tag)
        this.msg = msg
    }
}
