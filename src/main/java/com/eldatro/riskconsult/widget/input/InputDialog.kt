/*
 * Bottom sheet for typing a comment. show() stores the hint and draft key, initView fills the
 * field from the shared drafts map, and the picture and release buttons pass an InputEntity to the
 * listener in params before closing. Every dismiss writes the current text back under draftId, so
 * leaving without sending keeps the text for the next open.
 */
package com.eldatro.riskconsult.widget.input

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseBottomDialog
import com.eldatro.riskconsult.widget.input.entity.InputEntity
import com.eldatro.riskconsult.widget.input.entity.InputParams

/**
 * 底部评论输入框：未发布的文字按 draftId 保存为草稿，下次打开时恢复
 */
class InputDialog : BaseBottomDialog() {
    private val params = InputParams()
    private var hint: String? = null
    /**
     * Key into drafts. show() sets it before the view exists, so initView reads the right draft.
     */
    private var draftId = ""
    private var editText: EditText? = null

    override fun getLayout(): Int = R.layout.dialog_input

    override fun initData(bundle: Bundle) {}

    override fun initView(view: View) {
        editText = view.findViewById<EditText>(R.id.etInput).apply {
            hint = this@InputDialog.hint
            isSaveEnabled = false // 重新打开时只显示草稿，不恢复上次打开时的文字
            // With no saved draft this passes null, which setText shows as an empty field.
            setText(drafts[draftId])
        }
        view.findViewById<View>(R.id.tvPic).setOnClickListener {
            params.listener?.onSelectPic(entity())
            dismissThis(isResumed)
        }
        view.findViewById<View>(R.id.tvRelease).setOnClickListener {
            if (editText!!.text.isBlank()) return@setOnClickListener
            val result = entity()
            // The field is cleared before the callback and the dismiss, so onDismiss stores an
            // empty draft instead of the sent text.
            editText!!.text = null
            params.listener?.onRelease(result)
            dismissThis(isResumed)
        }
    }

    private fun entity() = InputEntity(editText!!.text.toString())

    override fun onDismiss(dialog: DialogInterface) {
        // editText is null if the view was never created, and then the stored draft is left as it
        // was.
        editText?.let { drafts[draftId] = it.text.toString() }
        super.onDismiss(dialog)
    }

    fun show(manager: FragmentManager, hint: String, draftId: String) {
        this.hint = hint
        this.draftId = draftId
        showDialog(manager, InputDialog::class.java.simpleName)
    }

    /** 经编辑页（图片）发表成功后清空草稿；只发文字时发送即清空 */
    fun clearDraft() { drafts.remove(draftId) }

    class Builder {
        private val dialog = InputDialog()

        fun setInputStyle(style: InputParams.InputStyle) = apply { dialog.params.inputStyle = style }

        fun setListener(listener: InputParams.InputListener) = apply { dialog.params.listener = listener }

        fun create(): InputDialog = dialog
    }

    companion object {
        /**
         * One map in the companion, shared by every dialog and kept in memory only; entries stay
         * until clearDraft removes them.
         */
        private val drafts = HashMap<String, String>()
    }
}
