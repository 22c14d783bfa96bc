/*
 * Bottom comment box that either sends its text or keeps it as a draft. content holds the text put
 * in the box on open. Sending sets sent so that onDestroyView skips the draft callback, while any
 * other close passes the current text to mEmojiCallBack and keeps it in content.
 */
package com.eldatro.riskconsult.ui.online.comment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseBottomDialog
import kotlinx.android.synthetic.main.online_dialog_comment_input.*

/**
 * 评论输入框：发送时交给 mCallBack；未发送就关闭时把输入的内容交给 mEmojiCallBack（存草稿）
 * 默认值给系统重建弹窗用的无参构造；重建的弹窗已没有回调，直接关闭
 */
class CommentInputDialog(private val mCallBack: (String) -> Unit = {}, private val mEmojiCallBack: (String) -> Unit = {}) : BaseBottomDialog() {
    private var content: String? = null
    // Reset in initView so that each showing starts as unsent.
    private var sent = false

    override fun getLayout(): Int = R.layout.online_dialog_comment_input

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun initView(view: View) {
        sent = false
        etContent.setText(content)
        tvSend.setOnClickListener {
            val text = etContent.text.toString().trim()
            // Blank or whitespace-only input is ignored, and the dialog stays open.
            if (text.isEmpty()) return@setOnClickListener
            sent = true
            content = null
            etContent.setText("") // 复用的输入框下次打开时不再带出已发出的内容
            mCallBack(text)
            dismissThis(isResumed)
        }
    }

    override fun initData(bundle: Bundle) {}

    override fun onDestroyView() {
        // An empty box still passes an empty string to mEmojiCallBack.
        if (!sent) etContent?.text?.toString()?.let { content = it; mEmojiCallBack(it) }
        super.onDestroyView()
    }

    fun showDialog(manager: FragmentManager, tag: String, content: String?) {
        this.content = content
        showDialog(manager, tag)
    }
}
