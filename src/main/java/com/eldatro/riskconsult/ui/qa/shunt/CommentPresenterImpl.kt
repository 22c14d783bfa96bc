/*
 * Connects the comment screen to CommentModelImpl. Each method wraps a view callback in a
 * CommonObserver and hands it to the matching model call, so results reach the view only through
 * onSuccess. Loading failures are silent, while failures of sending, deleting and thumbing are
 * shown as a toast. Drafts live in one map in the companion object, shared by every presenter
 * instance, and a question's draft is removed once its answer is sent.
 */
package com.eldatro.riskconsult.ui.qa.shunt

import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_sqlite.draft.DraftBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.QAContentBeen
import com.eldatro.riskconsult.entity.commont.qa.AnswerBeen
import com.eldatro.riskconsult.entity.request.RqAnswerBeen
import com.eldatro.riskconsult.entity.request.VoiceTimesBeen
import com.eldatro.riskconsult.ui.qa.base.BaseCommentContract

class CommentPresenterImpl(view: CommentContract.View) :
    BasePresenterImpl<CommentContract.View, CommentContract.Model>(view), BaseCommentContract.BaseCommentPresenter {
    /**
     * Built on first access, so the model is created only when the first request runs.
     */
    override val model: CommentContract.Model by lazy { CommentModelImpl() }

    fun loadQuestion(id: String) = model.loadQuestion(object : CommonObserver<QAContentBeen>() {
        override fun onSuccess(t: QAContentBeen) = view.showQuestion(t)
        override fun onFailure(msg: String?) {}
    }, id)

    /** 草稿只保存在本次运行中 */
    override fun getDraft(id: String) = view.showDraft(drafts[id] ?: "")

    /**
     * A null draft content is stored as an empty string, and saving under the same id again
     * overwrites the earlier draft.
     */
    override fun saveDraft(draft: DraftBeen) { drafts[draft.id] = draft.content ?: "" }

    /**
     * The tag argument is not used. Only the page index goes to the model, and the view receives
     * just the records of the page.
     */
    override fun loadComments(id: String, current: Int, tag: Int) = model.loadAnswers(object : CommonObserver<BaseListBeen<AnswerBeen>>() {
        override fun onSuccess(t: BaseListBeen<AnswerBeen>) = view.onCommentsLoaded(t.records)
        override fun onFailure(msg: String?) {}
    }, id, current)

    override fun sendAnswer(params: RqAnswerBeen) = model.sendAnswer(object : CommonObserver<Boolean>() {
        // The draft is removed under params.questionId, so it is cleared only if it was saved
        // under that same id, and only after the server accepts the answer. A failed send keeps
        // the draft.
        override fun onSuccess(t: Boolean) { drafts.remove(params.questionId); view.onPublishSuccess() }
        override fun onFailure(msg: String?) = view.showToast(msg)
    }, params)

    override fun requestDeleteComment(id: String) = model.deleteAnswer(object : CommonObserver<Boolean>() {
        override fun onSuccess(t: Boolean) = view.onDeleteResult(t)
        override fun onFailure(msg: String?) = view.showToast(msg)
    }, id)

    override fun thumbComment(item: AnswerBeen, bolAdd: Boolean) = model.thumbAnswer(object : CommonObserver<Any>() {
        // The view is told the new thumb state only after the request succeeds.
        override fun onSuccess(t: Any) = view.updateThumbState(item, bolAdd)
        override fun onFailure(msg: String?) = view.showToast(msg)
    }, item.id, bolAdd)

    /**
     * showError = false together with the empty callbacks means the listen count is reported with
     * no feedback to the user either way.
     */
    override fun uploadVoiceTime(been: VoiceTimesBeen) = model.addListenTimes(object : CommonObserver<Boolean>(showError = false) {
        override fun onSuccess(t: Boolean) {}
        override fun onFailure(msg: String?) {}
    }, been)

    companion object {
        // Keyed by the id passed to getDraft and saveDraft. As a companion field it outlives any
        // one screen but not the process.
        private val drafts = HashMap<String, String>()
    }
}
