/*
 * Question detail page built on BaseCommentFragment. lazyLoad fetches the question and the current
 * page of answers. Tapping the answer list opens details, pictures or voice playback. The answer
 * button opens the input dialog, seeded with the draft held in paramsComment.
 */
package com.eldatro.riskconsult.ui.qa.shunt

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.entity.commont.QAContentBeen
import com.eldatro.riskconsult.entity.request.CommentParamsBeen
import com.eldatro.riskconsult.entity.request.RqAnswerBeen
import com.eldatro.riskconsult.ui.qa.base.BaseCommentFragment

/** 问题详情：问题、回答列表、写回答 */
class CommentFragment : BaseCommentFragment<CommentPresenterImpl>(), CommentContract.View {
    private val presenter = CommentPresenterImpl(this)
    override fun getPresenter() = presenter
    override fun getLayoutId() = R.layout.fragment_qa_comment
    /**
     * Passed as the tag when lazyLoad loads the answers.
     */
    override val tagType = 9999

    /**
     * Lazy because it needs an attached context. For voice answers, the content holds the uploaded
     * audio path, and that path goes to playVoice.
     */
    private val adapter by lazy {
        AnswerAdapter(getContextOrThrow(), dataList, { item, position -> showCommentDetails(item, position) }, { list, position -> showBigPictures(list, position) }) { playVoice(it.content, it.id, null) }
    }

    override fun initView(view: View) {
        super.initView(view)
        // A fresh request bound to targetId is built each time the view is created.
        paramsComment = CommentParamsBeen(RqAnswerBeen(targetId))
        view.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        view.findViewById<View>(R.id.tvAnswer).setOnClickListener {
            // The dialog shows paramsComment.content, which showDraft fills from a saved draft.
            inputDialog.draft = paramsComment.content
            inputDialog.showDialog(childFragmentManager, "CommentInputDialog")
        }
    }

    override fun lazyLoad() {
        presenter.loadQuestion(targetId)
        presenter.loadComments(targetId, current, tagType)
    }

    override fun sendAnswerParams() {
        // Copies the typed text into the request before the base class sends it.
        paramsComment.answerParams.content = paramsComment.content
        super.sendAnswerParams()
    }

    override fun refreshList(position: Int?) {
        // A null position redraws every row; a given position redraws just that row.
        if (position == null) adapter.notifyDataSetChanged() else adapter.notifyItemChanged(position)
    }

    override fun showQuestion(question: QAContentBeen) {
        view?.findViewById<TextView>(R.id.tvQuestionTitle)?.text = question.title
        view?.findViewById<TextView>(R.id.tvQuestionContent)?.text = question.description
    }

    override fun showDraft(content: String) {
        // Only stored here; the draft appears the next time the input dialog opens.
        paramsComment.content = content
    }

    companion object {
        fun newInstance(id: String) = CommentFragment().apply { arguments = Bundle().apply { putString("id", id) } }
    }
}
