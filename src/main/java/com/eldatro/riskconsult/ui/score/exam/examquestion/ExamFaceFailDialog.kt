/*
 * Shows a centred failure dialog with a title and a message. Touching outside it and pressing back
 * are both disabled, so its button is the only way to close it. showFailDialog stores the two
 * strings, and initView later puts them into the layout.
 */
package com.eldatro.riskconsult.ui.score.exam.examquestion

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog

class ExamFaceFailDialog : BaseCenterDialog(){
    private lateinit var msg:String
    private lateinit var msgTitle:String

    override fun getLayout(): Int = R.layout.dialog_exam_face_fail

    override fun isCancelOnTouchOutside() = false

    override fun canCancelOnBackPressed() = false

    override fun initData(bundle: Bundle) {

    }

    /**
     * msg and msgTitle are lateinit, so this depends on showFailDialog having assigned them first.
     * Reading them earlier throws UninitializedPropertyAccessException.
     */
    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tvContent).text = msg
        view.findViewById<TextView>(R.id.tvMsgTitle).text = msgTitle

        view.findViewById<TextView>(R.id.mTextView).setOnClickListener {
            dismissThis(isResumed)
        }
    }

    fun showFailDialog(manager: FragmentManager,tag:String,msg:String,title:String){
        super.showDialog(manager,tag)
        this.msg = msg
        msgTitle = title
    }
}
