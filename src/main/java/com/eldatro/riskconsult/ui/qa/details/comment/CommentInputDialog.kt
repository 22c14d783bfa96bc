/*
 * Full-width input sheet at the bottom of the screen for writing an answer. It holds no answer
 * state of its own. It reports each text change, picture request, finished recording and send tap
 * to the owner, which keeps the draft and builds the request.
 */
package com.eldatro.riskconsult.ui.qa.details.comment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import com.eldatro.riskconsult.ui.consultation.chat.RecordVoiceButton
import java.io.File

/**
 * 写回答的输入框：发送、文字变化（存草稿）、选图片、按住录音（松开完成）四个回调
 */
class CommentInputDialog(
    private val onSend: () -> Unit,
    private val onTextChanged: (String) -> Unit,
    private val onSelectPic: () -> Unit,
    private val onVoiceFinish: (String, Int) -> Unit
) : BaseCenterDialog() {
    /** 打开时填入的草稿 */
    var draft: String = ""

    override fun getLayout() = R.layout.dialog_comment_input
    override fun getWidthRatio() = 1f
    override fun getGravity() = Gravity.BOTTOM

    override fun initView(view: View) {
        val edt = view.findViewById<EditText>(R.id.edtComment)
        edt.isSaveEnabled = false // 重新打开时只显示 draft，不恢复上次打开时的文字
        // Set before the listener is attached, so loading the draft is not reported as a text
        // change.
        edt.setText(draft)
        edt.doAfterTextChanged { onTextChanged(it.toString()) }
        view.findViewById<View>(R.id.tvPicture).setOnClickListener { onSelectPic() }
        view.findViewById<RecordVoiceButton>(R.id.tvVoice).setOnRecordFinishListener(object : RecordVoiceButton.OnRecordListener {
            // The duration is divided by 1000 and truncated, so 3500 gives 3.
            override fun onRecordFinished(file: File, duration: Long) = onVoiceFinish(file.absolutePath, (duration / 1000).toInt())
        })
        // A blank box ignores the tap. onSend receives no text, so the owner sends its own copy
        // kept through onTextChanged.
        view.findViewById<View>(R.id.tvSend).setOnClickListener { if (edt.text.isNotBlank()) onSend() }
    }

    override fun initData(bundle: Bundle) {}
}
