/*
 * Centered dialog for one answer. show stores the answer and target id before showing the dialog,
 * and initView wires the thumb, delete, reply and close controls to the caller's callbacks. The
 * dialog never changes the answer itself: after a thumb, the owner updates the answer and calls
 * refreshView to redraw the thumb label.
 */
package com.eldatro.riskconsult.ui.qa.details.comment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.entity.request.RqAnswerBeen
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import com.eldatro.riskconsult.entity.commont.qa.AnswerBeen

/**
 * 一条回答的详情：点赞/取消点赞、回复、删除自己的回答；回复后与关闭时回调刷新
 */
class CommentDetailsDialog(
    private val onDelete: (String) -> Unit,
    private val onThumb: (AnswerBeen, Boolean) -> Unit,
    private val onReplied: () -> Unit,
    private val onClosed: () -> Unit
) : BaseCenterDialog() {
    /**
     * Set only by show. A dialog shown any other way keeps these null, and initView stops early.
     */
    private var item: AnswerBeen? = null
    private var targetId: String? = null

    override fun getLayout() = R.layout.dialog_comment_details

    fun show(manager: FragmentManager, tag: String, item: AnswerBeen, targetId: String) {
        this.item = item
        this.targetId = targetId
        showDialog(manager, tag)
    }

    @SuppressLint("CheckResult")
    override fun initView(view: View) {
        val answer = item ?: return
        view.findViewById<TextView>(R.id.tvName).text = answer.userName
        view.findViewById<TextView>(R.id.tvContent).text = answer.content
        // Passes the answer together with its current noThumb flag. The owner decides the new
        // state and then calls refreshView.
        view.findViewById<View>(R.id.tvThumb).setOnClickListener { onThumb(answer, answer.noThumb) }
        view.findViewById<View>(R.id.tvDelete).apply {
            // Delete is offered only on answers flagged as the user's own.
            visibility = if (answer.asMyself) View.VISIBLE else View.GONE
            setOnClickListener { onDelete(answer.id); dismissThis(isResumed) }
        }
        val edtReply = view.findViewById<EditText>(R.id.edtReply)
        view.findViewById<View>(R.id.tvReply).setOnClickListener {
            if (edtReply.text.isBlank()) return@setOnClickListener
            // The reply targets the stored target id and this answer's id; a null targetId becomes
            // an empty string.
            val rq = RqAnswerBeen(targetId.orEmpty(), answer.id).apply { content = edtReply.text.toString() }
            // Sent on an IO thread, with the result handled on the main thread. Only code 200
            // clears the box and calls onReplied. Any other code, or an error, shows a toast and
            // keeps the text so it can be sent again. The dialog stays open either way.
            NetManager.getInstance().create(Api::class.java).replyAnswer(rq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    if (it.code == 200) { edtReply.setText(""); onReplied() }
                    else Toast.makeText(edtReply.context, "回复失败", Toast.LENGTH_SHORT).show()
                }) { Toast.makeText(edtReply.context, "回复失败", Toast.LENGTH_SHORT).show() }
        }
        // Dismisses first, then tells the owner, which can then refresh.
        view.findViewById<View>(R.id.tvClose).setOnClickListener { dismissThis(isResumed); onClosed() }
        refreshView()
    }

    /** 按当前点赞状态刷新 */
    fun refreshView() {
        val answer = item ?: return
        view?.findViewById<TextView>(R.id.tvThumb)?.apply {
            // Selected means thumbed; with 3 thumbs the label reads 赞 3.
            isSelected = !answer.noThumb
            text = "赞 ${answer.thumbNum}"
        }
    }

    override fun initData(bundle: Bundle) {}
}
