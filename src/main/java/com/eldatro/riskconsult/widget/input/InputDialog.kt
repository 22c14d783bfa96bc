package com.eldatro.riskconsult.widget.input

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import com.eldatro.riskconsult.widget.input.entity.InputEntity
import com.eldatro.riskconsult.widget.input.entity.InputParams

/**
 * 底部输入框：写文字后发布，或带着文字去选图片
 */
class InputDialog : BaseCenterDialog() {
    private var listener: InputParams.InputListener? = null
    private var style = InputParams.InputStyle.TextAndImage
    private var hint = ""

    override fun getLayout() = R.layout.widget_dialog_input

    override fun getGravity() = Gravity.BOTTOM

    override fun getWidthRatio() = 1f

    override fun initData(bundle: Bundle) {}

    override fun initView(view: View) {
        val etInput = view.findViewById<EditText>(R.id.etInput)
        etInput.hint = hint
        view.findViewById<TextView>(R.id.tvPic).setOnClickListener {
            dismissThis(isResumed)
            listener?.onSelectPic(InputEntity(etInput.text.toString()))
        }
        view.findViewById<TextView>(R.id.tvRelease).setOnClickListener {
            if (etInput.text.isBlank()) return@setOnClickListener
            dismissThis(isResumed)
            listener?.onRelease(InputEntity(etInput.text.toString()))
        }
    }

    fun show(manager: FragmentManager, hint: String, draftId: String) {
        this.hint = hint
        showDialog(manager, "InputDialog_$draftId")
    }

    class Builder {
        private val dialog = InputDialog()

        fun setInputStyle(style: InputParams.InputStyle) = apply { dialog.style = style }

        fun setListener(listener: InputParams.InputListener) = apply { dialog.listener = listener }

        fun create() = dialog
    }
}
